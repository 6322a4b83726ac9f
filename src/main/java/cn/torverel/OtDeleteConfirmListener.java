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
		// Removes the date with its "###", so that a date such as 2024-1-11 keeps its entry when
		// 2024-1-1 is deleted, and blanks the date's record so that its mark goes too. A second
		// delete shows the no-note toast.
		editor.putString("ot_day", ot_day.replaceAll(owner.activity.selectedDate
				+ "###", ""));
		editor.putString(owner.activity.selectedDate, "");
		editor.commit();
		owner.activity.addGridView();
		// 更新日历数据
		owner.activity.calendarAdapter = new CalendarAdapter(
				owner.activity, owner.activity.getResources(), owner.activity.monthOffset,
				owner.activity.currentYear,
				owner.activity.currentMonth, owner.activity.currentDay);
		owner.activity.gridView.setAdapter(owner.activity.calendarAdapter);
		// 更新顶部年月信息
		owner.activity.updateTitle(owner.activity.titleView);
		// 替换日历视图
		owner.activity.viewFlipper.addView(owner.activity.gridView, 1);
		// Same swap as on save: the new view goes in at index 1, then the old one at 0 is removed,
		// leaving one child.
		owner.activity.viewFlipper.removeViewAt(0);
		Toast.makeText(owner.activity.getApplicationContext(), "删除成功",
				Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
