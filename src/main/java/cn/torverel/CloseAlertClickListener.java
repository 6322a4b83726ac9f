/*
 * Hides the activity's accountPanel on click; only its visibility changes, and its contents stay
 * as they are.
 */
package cn.torverel;

import android.view.View;

final class CloseAlertClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	CloseAlertClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanel.setVisibility(View.GONE);
	}

}
