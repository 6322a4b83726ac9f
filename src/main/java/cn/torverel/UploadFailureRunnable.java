/*
 * Runs on the UI thread after a failed or timed-out upload. It broadcasts the message-update
 * action with err set to sala_msg_up_timeout for both kinds of failure, then shows a toast saying
 * the upload failed.
 */
package cn.torverel;

import android.content.Intent;
import android.widget.Toast;

final class UploadFailureRunnable implements java.lang.Runnable {
    final UploadFileThread thread;

    UploadFailureRunnable(UploadFileThread uploadfilethread) {
        thread = uploadfilethread;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("com.android.flypigeon.hasMsgUpdated");
        intent.putExtra("err", "sala_msg_up_timeout"/*sala_msg_up_timeout*/);
        thread.activity.sendBroadcast(intent);
        Toast.makeText(thread.activity.getApplicationContext(), "\u4E0A\u4F20\u5931\u8D25"/*上传失败*/, Toast.LENGTH_SHORT).show();
    }
}
