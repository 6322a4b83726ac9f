/*
 * Posted by DbDownloadThread when the download returns no bytes; shows a short toast that the
 * cloud has no backup.
 */
package cn.torverel;

import android.widget.Toast;

final class NoBackupRunnable implements Runnable {
	final DbDownloadThread downloadThread;

	NoBackupRunnable(DbDownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}

	@Override
	public final void run() {
		Toast.makeText(downloadThread.clickListener.activity.getApplicationContext(),
				"云端无备份", Toast.LENGTH_SHORT).show();
	}
}
