/*
 * Posted when the decoded confirmation reply equals "timeout"; it shows a timeout toast, and the
 * tag stays unset so confirm can be tapped again.
 */
package cn.torverel;

import android.widget.Toast;

final class ConfirmTimeoutRunnable2 implements Runnable {

    final ConfirmReceiptThread task;

    ConfirmTimeoutRunnable2(ConfirmReceiptThread confirmReceiptThread) {
        this.task = confirmReceiptThread;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity.getApplicationContext(),
                "确认工资信息超时", Toast.LENGTH_SHORT).show();
    }
}
