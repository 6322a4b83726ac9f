/*
 * Dialog button listener that finishes SalawebActivity, whichever button was pressed.
 */
package cn.torverel;

import android.content.DialogInterface;

final class SalawebCancelListener implements DialogInterface.OnClickListener {
	final SalawebActivity activity;

	SalawebCancelListener(SalawebActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
