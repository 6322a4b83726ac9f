/*
 * Calls SalaMsgActivity.resetRecords on the activity, whichever dialog and button fired.
 */
package cn.torverel;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener {

	final SalaMsgActivity activity;

	RetryListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		SalaMsgActivity.resetRecords(activity);
		
	}
}
