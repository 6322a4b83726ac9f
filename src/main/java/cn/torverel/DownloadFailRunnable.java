/*
 * Posted by DbDownloadThread when the download throws; shows a short download-failed toast on the
 * handler's thread.
 */
package cn.torverel;

import android.widget.Toast;

final class DownloadFailRunnable implements Runnable {
	final DbDownloadThread downloadThread;

	DownloadFailRunnable(DbDownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}

	@Override
	public final void run() {
		Toast.makeText(downloadThread.clickListener.activity.getApplicationContext(),
				"下载失败", Toast.LENGTH_SHORT).show();
	}
}
