/*
 * Runs on the UI thread after a successful upload. It broadcasts the message-update action with
 * err set to sala_msg_up_fin, so receivers can tell success from failure by that extra, then shows
 * a completion toast.
 */
package cn.torverel;

import android.content.Intent;
import android.widget.Toast;

final class UploadSuccessRunnable implements java.lang.Runnable {
    final UploadFileThread thread;

    UploadSuccessRunnable(UploadFileThread uploadfilethread) {
        thread = uploadfilethread;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("com.android.flypigeon.hasMsgUpdated");
        intent.putExtra("err", "sala_msg_up_fin"/*sala_msg_up_fin*/);
        thread.activity.sendBroadcast(intent);
        Toast.makeText(thread.activity.getApplicationContext(), "\u5DF2\u4E0A\u4F20\u5B8C\u6BD5"/*已上传完毕*/, Toast.LENGTH_SHORT).show();
    }
}
