/*
 * Posted when the decoded server reply is neither OK-prefixed nor "timeout"; it shows the same
 * failure toast as the exception path.
 */
package cn.torverel;

import android.widget.Toast;

final class ConfirmFailedRunnable implements Runnable {

    final ConfirmReceiptThread task;

    ConfirmFailedRunnable(ConfirmReceiptThread confirmReceiptThread) {
        this.task = confirmReceiptThread;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity.getApplicationContext(),
                "确认工资信息失败,请联系客服", Toast.LENGTH_SHORT).show();
    }
}
