/*
 * Runs 500 ms after FadeOutClickListener starts the fade-out and removes the upload row from
 * layout by setting it GONE.
 */
package cn.torverel;

import android.view.View;

final class HideAfterDelayRunnable implements Runnable {
	final FadeOutClickListener fadeOutListener;

	HideAfterDelayRunnable(FadeOutClickListener fadeOutClickListener) {
		fadeOutListener = fadeOutClickListener;
	}

	@Override
	public final void run() {
		fadeOutListener.activity.uploadRow.setVisibility(View.GONE);
	}
}
