/*
 * Makes the activity's shareRedPanel visible; the exit button handled in ShareClickListener hides
 * it again.
 */
package cn.torverel;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	ShowPanelClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.shareRedPanel.setVisibility(View.VISIBLE);
	}

}
