/*
 * Button on the calendar screen that opens the entry screen for a leave record.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

// 请假记录添加按钮事件
final class LeaveAddListener implements View.OnClickListener {
		
	final SalaOTActivity activity;

	LeaveAddListener (final SalaOTActivity screen) {
		this.activity = screen;
	}
			
	@Override
	public final void onClick(final View v) {
		final Intent addIntent2 = new Intent(this.activity, SalaOtSetActivity.class);
		addIntent2.putExtra("type", "请假");
		// The type "请假" and the calendar's selected date go in as extras "type" and "time".
		addIntent2.putExtra("time", this.activity.calendarAdapter.getSelectedDate());
		this.activity.startActivity(addIntent2);
	}
	
	
}
