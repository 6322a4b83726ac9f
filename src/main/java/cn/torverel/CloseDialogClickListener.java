/*
 * Hides the activity's accountPanelTwo on click; only its visibility changes, and its contents
 * stay as they are.
 */
package cn.torverel;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	CloseDialogClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanelTwo.setVisibility(View.GONE);
	}

}
