/*
 * Posted when setting the sign tag throws after an upload; it broadcasts hasMsgUpdated with err
 * "sala_msg_up_timeout", as the timeout path does, and shows an upload-failed toast.
 */
package cn.torverel;

import android.content.Intent;
import android.widget.Toast;

final class UploadFailedRunnable implements Runnable {

    final UploadFileThread2 task;

    UploadFailedRunnable(UploadFileThread2 uploadFileThread2) {
        this.task = uploadFileThread2;
    }

    @Override
    public final void run() {
        Intent intent2 = new Intent();
        intent2.setAction("com.android.flypigeon.hasMsgUpdated");
        intent2.putExtra("err", "sala_msg_up_timeout");
        task.activity.sendBroadcast(intent2);
        Toast.makeText(task.activity.getApplicationContext(), "上传失败",
                Toast.LENGTH_SHORT).show();
    }
}
