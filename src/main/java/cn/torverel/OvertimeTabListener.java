/*
 * Overtime tab of the all-records screen; a click switches the record type to 0, which the adapter
 * labels as overtime.
 */
package cn.torverel;

import android.view.View;

final class OvertimeTabListener implements View.OnClickListener {

	final SalaOTAllActivity activity;

	OvertimeTabListener(final SalaOTAllActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {
		SalaOTAllActivity.switchRecordType(this.activity, 0);
	}
	
}
