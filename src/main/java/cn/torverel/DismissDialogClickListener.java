/*
 * Closes accountPanelTwo by setting it GONE, which also removes it from layout; no other state on
 * the activity changes.
 */
package cn.torverel;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	DismissDialogClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanelTwo.setVisibility(View.GONE);
	}

}
