/*
 * Dialog button listener that finishes Salaweb2Activity, whichever button was pressed.
 */
package cn.torverel;

import android.content.DialogInterface;

final class Salaweb2CancelListener implements DialogInterface.OnClickListener {
	final Salaweb2Activity activity;

	Salaweb2CancelListener(Salaweb2Activity activitynya) {
		activity = activitynya;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
