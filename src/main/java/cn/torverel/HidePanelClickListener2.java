/*
 * Hides the activity's header layout when clicked. HidePanelRunnable does the same when posted.
 */
package cn.torverel;

import android.view.View;

final class HidePanelClickListener2 implements View.OnClickListener {

	final SalaMsgActivity activity;

	HidePanelClickListener2(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.headerLayout.setVisibility(View.GONE);
	}
}
