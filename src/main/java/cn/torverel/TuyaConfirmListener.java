/*
 * Dialog button listener that clears the drawing in the activity's TuyaView.
 */
package cn.torverel;

import android.content.DialogInterface;

final class TuyaConfirmListener implements DialogInterface.OnClickListener {
	final TuyaActivity activity;

	TuyaConfirmListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.tuyaView.clear();
	}
}
