/*
 * Uploads the plan data file in the background through FileUploader and reports on the activity's
 * handler: a timeout or error reply posts UploadTimeoutRunnable, a parsed reply saves preferences
 * and posts UploadSuccessRunnable2, and a parse failure posts UploadErrorRunnable.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.valvara.torverel.service.DownloadInfo;
import cn.valvara.torverel.service.FileUploader;

final class UploadThread extends Thread {

	final UploadClickListener owner;

	UploadThread(final UploadClickListener owner1) {
		super();
		this.owner = owner1;
	}

	@Override
	public final void run() {
		final String result = FileUploader.uploadPlanFile(
				new DownloadInfo(this.owner.activity.dataFile,
						this.owner.activity.dataFile.getName(),
						this.owner.activity.handler, this.owner.activity),
				this.owner.activity.getApplicationContext());
		Log.d("sala", "upload:" + result);
		// Replies starting with "timeout" or "ERROR" count as failures, and any other reply is
		// read as success data.
		if (result.startsWith("timeout")
				|| result.startsWith("ERROR")) {
			this.owner.activity.handler
					.post(new UploadTimeoutRunnable(this));
		} else {
			try {
				final String[] msgs = result.split("\\|");
				// The second "|"-separated field is stored under "downurl", so "OK|abc" stores
				// "abc"; a reply with no "|" throws here and falls to the error branch.
				final String servertime = msgs[1];
				// 保存时间戳
				final SharedPreferences.Editor ed = this.owner.activity.getSharedPreferences(
						"plan_up", Context.MODE_PRIVATE).edit();
				// "time" holds the local time of this upload from SalaPlanActivity.formatNow, not
				// a value from the server.
				ed.putString("time", SalaPlanActivity.formatNow());
				ed.putString("downurl", servertime);
				ed.commit();
				this.owner.activity.handler
						.post(new UploadSuccessRunnable2(this));
			} catch (final Exception e) {
				Log.e("sala", "err", e);
				this.owner.activity.handler
						.post(new UploadErrorRunnable(this));
			}

		}
		// Posted after each of the three outcomes, so the progress view is hidden on success and
		// on failure.
		this.owner.activity.handler.post(new ProgressHideRunnable(this));
	}

}
