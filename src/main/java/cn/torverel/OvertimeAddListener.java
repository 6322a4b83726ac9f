/*
 * Button on the calendar screen that opens the entry screen for an overtime record.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

// 加班记录添加按钮事件
final class OvertimeAddListener implements View.OnClickListener {
	
	final SalaOTActivity activity;

	OvertimeAddListener (final SalaOTActivity screen) {
		this.activity = screen;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent addIntent = new Intent(this.activity, SalaOtSetActivity.class);
		addIntent.putExtra("type", "加班");
		// The type "加班" and the calendar's selected date go in as extras "type" and "time".
		addIntent.putExtra("time", this.activity.calendarAdapter.getSelectedDate());
		this.activity.startActivity(addIntent);
	}

}
