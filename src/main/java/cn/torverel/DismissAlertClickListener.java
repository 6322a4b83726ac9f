/*
 * Closes accountPanel by setting it GONE, which also removes it from layout; no other state on the
 * activity changes.
 */
package cn.torverel;

import android.view.View;

final class DismissAlertClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	DismissAlertClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanel.setVisibility(View.GONE);
	}

}
