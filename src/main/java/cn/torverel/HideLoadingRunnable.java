/*
 * Hides the web container when posted, undoing the show done by LoadGzListRunnable.
 */
package cn.torverel;

import android.view.View;

final class HideLoadingRunnable implements Runnable {

	final SalaMsgActivity activity;

	HideLoadingRunnable(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.webContainer.setVisibility(View.GONE);
	}
}
