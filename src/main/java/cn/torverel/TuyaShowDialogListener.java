/*
 * Shows the activity's dialog only when TuyaView reports at least one stroke and the dialog is not
 * already showing, so repeated taps open it only once.
 */
package cn.torverel;

import android.view.View;

final class TuyaShowDialogListener implements View.OnClickListener {
	final TuyaActivity activity;

	TuyaShowDialogListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		if (TuyaView.getStrokeCount() > 0 && !activity.dialog.isShowing()) {
			activity.dialog.show();
		}
	}
}
