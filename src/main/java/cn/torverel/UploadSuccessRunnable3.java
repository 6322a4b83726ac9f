/*
 * Posted after a successful signature upload. It broadcasts hasMsgUpdated with err
 * "sala_msg_up_fin", refreshes the activity's icon visibility and shows a success toast.
 */
package cn.torverel;

import android.content.Intent;
import android.widget.Toast;

final class UploadSuccessRunnable3 implements Runnable {

    final UploadFileThread2 task;

    UploadSuccessRunnable3(UploadFileThread2 uploadFileThread2) {
        this.task = uploadFileThread2;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("com.android.flypigeon.hasMsgUpdated");
        intent.putExtra("err", "sala_msg_up_fin");
        task.activity.sendBroadcast(intent);
        task.activity.updateIconVisibility();
        Toast.makeText(task.activity.getApplicationContext(),
                "签名确认工资信息成功", Toast.LENGTH_SHORT).show();
    }
}
