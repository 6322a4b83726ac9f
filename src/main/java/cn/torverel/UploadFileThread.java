/*
 * Uploads the file named by the activity's uploadFileName on a background thread. It then posts a
 * success or failure runnable to the activity's handler, followed by the finish runnable.
 */
package cn.torverel;

import android.util.Log;

import java.io.File;

import cn.valvara.torverel.service.DownloadInfo;
import cn.valvara.torverel.service.FileUploader;

final class UploadFileThread extends Thread {
	final SalaMsgActivity activity;

	UploadFileThread(SalaMsgActivity salamsgactivity) {
		activity = salamsgactivity;
	}

	@Override
	public final void run() {
		File file = new File(this.activity.uploadFileName);
		String result = FileUploader.uploadMsgFile(new DownloadInfo(file, file.getName(), this.activity.handler, this.activity), this.activity.getApplicationContext());
		Log.d("sala", "upload:" + result);
		// Any result not starting with timeout or ERROR counts as success. The finish step is
		// posted after both outcomes, and the handler runs posts in order, so the dialog closes
		// after the result toast.
		if (!result.startsWith("timeout") && !result.startsWith("ERROR"))
			this.activity.handler.post(new UploadSuccessRunnable(this));
		else
			this.activity.handler.post(new UploadFailureRunnable(this));
		this.activity.handler.post(new UploadFinishRunnable(this));
	}
}
