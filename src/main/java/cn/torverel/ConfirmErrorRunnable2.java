/*
 * Posted to the activity's handler when ConfirmReceiptThread throws; it shows a short failure
 * toast and leaves the confirmation tag unset.
 */
package cn.torverel;

import android.widget.Toast;

final class ConfirmErrorRunnable2 implements Runnable {

    final ConfirmReceiptThread task;

    ConfirmErrorRunnable2(ConfirmReceiptThread confirmReceiptThread) {
        this.task = confirmReceiptThread;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity.getApplicationContext(),
                "确认工资信息失败,请联系客服", Toast.LENGTH_SHORT).show();
    }
}
