/*
 * Click listener that calls undo on the activity's TuyaView.
 */
package cn.torverel;

import android.view.View;

final class TuyaResetListener implements View.OnClickListener {
	final TuyaActivity activity;

	TuyaResetListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		activity.tuyaView.undo();
	}
}
