/*
 * Hides the activity's notice icon when clicked and does nothing else.
 */
package cn.torverel;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {

	final SalaMsgActivity activity;

	HideViewClickListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.noticeIcon.setVisibility(View.GONE);
	}
}
