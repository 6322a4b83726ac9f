/*
 * Calls the activity's refresh method when its view is clicked.
 */
package cn.torverel;

import android.view.View;

final class OtRefreshClickListener implements View.OnClickListener {
	final SalaOTActivity activity;

	OtRefreshClickListener(SalaOTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.refresh();
	}
}
