/*
 * Leave tab of the all-records screen; a click switches the record type to 1, which the adapter
 * labels as leave.
 */
package cn.torverel;

import android.view.View;

final class LeaveTabListener implements View.OnClickListener {

	final SalaOTAllActivity activity;

	LeaveTabListener(final SalaOTAllActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {
		SalaOTAllActivity.switchRecordType(this.activity, 1);
	}
}
