/*
 * Hides the toolbar and footer, which TuyaRefreshListener shows again.
 */
package cn.torverel;

import android.view.View;

final class TuyaHideListener implements View.OnClickListener {
	final TuyaActivity activity;

	TuyaHideListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		activity.toolbarView.setVisibility(View.GONE);
		activity.footerView.setVisibility(View.GONE);
	}
}
