/*
 * Background thread that uploads the activity's file through FileUploader.uploadMsgFile, with the
 * file, its name, the handler and the activity wrapped in a DownloadInfo. It then posts outcome
 * runnables to the activity's handler.
 */
package cn.torverel;

import android.util.Log;

import java.io.File;

import cn.valvara.torverel.service.DownloadInfo;
import cn.valvara.torverel.service.FileUploader;

final class UploadFileThread2 extends Thread {

    final SalaReCallActivity activity;

    UploadFileThread2(SalaReCallActivity orderActivity) {
        super();
        this.activity = orderActivity;
    }

    @Override
    public final void run() {
        File file = new File(activity.fileName);
        DownloadInfo downloadInfo = new DownloadInfo(file,
                file.getName(), activity.handler, activity);
        String result = FileUploader
                .uploadMsgFile(downloadInfo,
                        activity.getApplicationContext());
        Log.d("sala", "upload:" + result);
        // A reply that begins with "timeout" or "ERROR" counts as failure; anything else counts as
        // success and sets tag slot 0 for the profile.
        if (result.startsWith("timeout") || result.startsWith("ERROR")) {
            activity.handler.post(new UploadTimeoutRunnable2(this));
        } else {
            try {
                SalaPrefs.setMsgTag(activity.profile
                        .getID(), 0, activity.getApplicationContext());
                activity.handler.post(new UploadSuccessRunnable3(this));
            } catch (Exception e) {
                Log.e("sala", "err", e);
                activity.handler.post(new UploadFailedRunnable(this));
            }
        }
        // The finish runnable is queued after the outcome runnable, so the progress dialog closes
        // once the outcome is shown.
        activity.handler.post(new UploadFinishRunnable2(this));
        return;
    }
}
