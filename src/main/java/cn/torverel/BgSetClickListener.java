/*
 * Click listener that switches the background-setting activity between its two pick modes, gallery
 * (1) and camera (2), and redraws the tabs through updateTabs.
 */
package cn.torverel;

import android.view.View;

final class BgSetClickListener implements View.OnClickListener {
	final SalaBGsetActivity activity;

	BgSetClickListener(SalaBGsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.pickGalleryLayout:
				// Tabs are redrawn only when the mode actually changes, so clicking the already
				// chosen layout does nothing.
				if (activity.pickTarget != 1) {
					activity.pickTarget = 1;
					SalaBGsetActivity.updateTabs(activity);
				}
				break;
			case R.id.pickCameraLayout:
				if (activity.pickTarget != 2) {
					activity.pickTarget = 2;
					SalaBGsetActivity.updateTabs(activity);
				}
				break;
			default:
				break;
		}
	}
}
