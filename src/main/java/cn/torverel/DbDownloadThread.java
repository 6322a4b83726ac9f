/*
 * Restores the local database from a cloud copy off the UI thread: fetches the bytes, writes them
 * over the activity's data file, and posts a result runnable to the activity's handler. Clears the
 * SalaPrefs.offlineMode busy flag after success, no backup or a caught exception.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.valvara.torverel.service.FileUploader;

final class DbDownloadThread extends Thread {
	final PlanSyncClickListener clickListener;

	DbDownloadThread(PlanSyncClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		try {
			SharedPreferences upData = clickListener.activity.getSharedPreferences(
					"plan_up", Context.MODE_PRIVATE);
			// A saved downurl preference wins; otherwise the address is the system URL plus
			// /gzFile/ and the hex-encoded phone with .db.
			String downURL = upData.getString("downurl", SalaPrefs
					.getSysUrl(clickListener.activity.getApplicationContext())
					+ "/gzFile/"
					+ StringCodec.encodeHex(SalaPrefs
							.getPhone(clickListener.activity
									.getApplicationContext())) + ".db");
			downURL = downURL.replaceAll("\r", "").replaceAll("\n", "")
					.replaceAll(" ", "").replaceAll("　", "");
			Log.d("sala","downurl:"+downURL);
			byte[] dbBytes = FileUploader.downloadBytes(downURL);
			// A null or empty download reports no backup rather than failure.
			if (dbBytes != null && dbBytes.length > 0) {
				FileUploader.saveBytesToFile(dbBytes,
						clickListener.activity.dataFile.getPath());
				clickListener.activity.handler.post(new SyncSuccessRunnable(this));
			} else {
				clickListener.activity.handler.post(new NoBackupRunnable(this));
			}
		} catch (Exception e) {
			Log.e("sala", "err", e);
			clickListener.activity.handler.post(new DownloadFailRunnable(this));
		}
		SalaPrefs.offlineMode = false;
	}
}
