/*
 * Opens the all-records screen from the calendar screen.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

// 打开所有记录按钮监听
final class OpenAllRecordsListener implements View.OnClickListener {
	
	final SalaOTActivity activity;

	OpenAllRecordsListener (final SalaOTActivity screen) {
		this.activity = screen;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent viewAlIntent = new Intent(this.activity, SalaOTAllActivity.class);
		// The calendar adapter's year and month go in as the "time" extra, so the new screen opens
		// on the month being viewed.
		viewAlIntent.putExtra("time", this.activity.calendarAdapter.getYearMonth());
		this.activity.startActivity(viewAlIntent);
	}

}
