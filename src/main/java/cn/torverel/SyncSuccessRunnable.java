/*
 * Runs on the activity's handler after a downloaded database is saved: empties both lists,
 * refreshes the adapters so views drop stale rows, reloads data and shows a sync-complete toast.
 */
package cn.torverel;

import android.widget.Toast;

final class SyncSuccessRunnable implements Runnable {
	final DbDownloadThread downloadThread;

	SyncSuccessRunnable(DbDownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}

	@Override
	public final void run() {
		downloadThread.clickListener.activity.records.clear();
		downloadThread.clickListener.activity.summaries.clear();
		downloadThread.clickListener.activity.refreshAdapters();
		downloadThread.clickListener.activity.loadData();
		Toast.makeText(downloadThread.clickListener.activity.getApplicationContext(),
				"同步完成", Toast.LENGTH_SHORT).show();
	}
}
