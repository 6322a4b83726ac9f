/*
 * Run on the handler after an OK confirmation reply; it refreshes the activity's icon visibility
 * and then shows a success toast.
 */
package cn.torverel;

import android.widget.Toast;

final class ConfirmSuccessRunnable2 implements Runnable {

    final ConfirmReceiptThread task;

    ConfirmSuccessRunnable2(ConfirmReceiptThread confirmReceiptThread) {
        this.task = confirmReceiptThread;
    }

    @Override
    public final void run() {
        task.activity.updateIconVisibility();
        Toast.makeText(task.activity.getApplicationContext(),
                "确认工资信息成功", Toast.LENGTH_SHORT).show();
    }
}
