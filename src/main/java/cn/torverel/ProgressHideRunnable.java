/*
 * Ends an upload's UI state: clears the SalaPrefs.offlineMode busy flag, then resets the
 * activity's sync progress bar to zero and hides it.
 */
package cn.torverel;

import android.view.View;

final class ProgressHideRunnable implements Runnable {
	final UploadThread syncController;

	ProgressHideRunnable(UploadThread uploadThread) {
		syncController = uploadThread;
	}

	@Override
	public final void run() {
		SalaPrefs.offlineMode = false;
		syncController.owner.activity.syncProgress.setProgress(0);
		syncController.owner.activity.syncProgress.setVisibility(View.GONE);
	}
}
