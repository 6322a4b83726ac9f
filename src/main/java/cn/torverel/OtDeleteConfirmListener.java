package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class OtDeleteConfirmListener implements DialogInterface.OnClickListener {
	final OtDeleteClickListener owner;

	OtDeleteConfirmListener(OtDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 删除当前备注
		SharedPreferences mSharedPreferences = owner.activity
				.getSharedPreferences("st_ot", Context.MODE_PRIVATE);
		String ot_day = mSharedPreferences.getString("ot_day", "");
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// replaceAll treats selectedDate as a regex and removes every occurrence of the date text,
		// but not its "###". For example, "D###E###" becomes "###E###". The date's own note key
		// stays stored. Since date + "###" no longer matches, a second delete shows the no-note
		// toast.
		editor.putString("ot_day", ot_day.replaceAll(owner.activity.selectedDate,
				""));
		editor.commit();
		owner.activity.commitState();
		// 更新日历数据
		owner.activity.calendarAdapter = new CalendarAdapter(
				owner.activity, owner.activity.getResources(), owner.activity.year,
				owner.activity.startIndex,
				owner.activity.endIndex, owner.activity.flags);
		owner.activity.calendarView.setAdapter(owner.activity.calendarAdapter);
		// 更新顶部年月信息
		owner.activity.updateHeader(owner.activity.headerView);
		// 替换日历视图
		owner.activity.flipper.addView(owner.activity.calendarView, 1);
		// Same swap as on save: the new view goes in at index 1, then the old one at 0 is removed,
		// leaving one child.
		owner.activity.flipper.removeViewAt(0);
		Toast.makeText(owner.activity.getApplicationContext(), "删除成功",
				Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
