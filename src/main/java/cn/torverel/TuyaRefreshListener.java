/*
 * Shows the page again for the pen's current color index, and restores the toolbar and footer that
 * TuyaHideListener hid.
 */
package cn.torverel;

import android.view.View;

final class TuyaRefreshListener implements View.OnClickListener {
	final TuyaActivity activity;

	TuyaRefreshListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		int currentIndex = activity.tuyaView.getColorIndex();
		TuyaActivity.showPage(activity, currentIndex);
		activity.toolbarView.setVisibility(View.VISIBLE);
		activity.footerView.setVisibility(View.VISIBLE);
	}
}
