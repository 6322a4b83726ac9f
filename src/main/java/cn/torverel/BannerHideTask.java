package cn.torverel;

import android.view.View;

/**
 * Hides the banner panel once its slide-out animation has run.
 */
final class BannerHideTask implements Runnable {

	final SalaMsgActivity activity;

	BannerHideTask(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.bannerPanel.setVisibility(View.GONE);
	}
}
