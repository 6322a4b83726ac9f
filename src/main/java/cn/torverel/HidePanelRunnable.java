/*
 * Hides the header layout when run, the same action HidePanelClickListener2 takes on a click.
 */
package cn.torverel;

import android.view.View;

final class HidePanelRunnable implements Runnable {

	final SalaMsgActivity activity;

	HidePanelRunnable(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.headerLayout.setVisibility(View.GONE);
	}
}
