/*
 * Opens SalaReCallActivity from a dialog button. Unlike RecallLongClickListener, it does not set a
 * record through SalaPrefs.setMsgCallback first.
 */
package cn.torverel;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenRecallListener implements DialogInterface.OnClickListener {

	final SalaMsgActivity activity;

	OpenRecallListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Intent intent = new Intent(activity.getApplicationContext(),
				SalaReCallActivity.class);
		activity.startActivity(intent);
		
	}
}
