/*
 * Saves the note and detail typed for the selected date when the dialog's confirm button is
 * clicked, then rebuilds the grid for the same month. Dates that have records are listed in the
 * ot_day string as date### entries, and each date's text is stored under its own key.
 */
package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class OtSaveClickListener implements DialogInterface.OnClickListener {
	final SalaOTActivity activity;

	OtSaveClickListener(SalaOTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 备注已有数据
		SharedPreferences mSharedPreferences = activity.getSharedPreferences(
				"st_ot", Context.MODE_PRIVATE);
		String ot_day = mSharedPreferences.getString("ot_day", "");
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Appended only when absent, so saving one date twice keeps a single list entry while its
		// stored text is overwritten.
		if (ot_day.indexOf(activity.selectedDate + "###") == -1) {
			editor.putString("ot_day", ot_day + activity.selectedDate + "###");//备注日期
		}
		editor.putString(activity.selectedDate, activity.noteInput.getText()
				.toString()
				+ "###" + activity.detailInput.getText().toString());// 具体日期：备注###详情
		// commit writes synchronously, so the values are stored before the grid is rebuilt.
		editor.commit();
		activity.addGridView();
		// 更新日历数据
		activity.calendarAdapter = new CalendarAdapter(activity,
				activity.getResources(), activity.monthOffset,
				activity.currentYear, activity.currentMonth, activity.currentDay);
		activity.gridView.setAdapter(activity.calendarAdapter);
		// 更新顶部年月信息
		activity.updateTitle(activity.titleView);
		// 替换日历视图
		activity.viewFlipper.addView(activity.gridView, 1);
		// The new grid goes in at index 1 and the old one at index 0 is removed, with no showNext
		// or showPrevious call, so the displayed month stays the same.
		activity.viewFlipper.removeViewAt(0);
		dialog.dismiss();
	}
}
