/*
 * Posted by ConfirmInfoThread when the decoded reply starts with OK; it shows a toast on the UI
 * thread saying the salary confirmation succeeded.
 */
package cn.torverel;

import android.widget.Toast;

final class ConfirmSuccessRunnable implements java.lang.Runnable {
    final ConfirmInfoThread thread;

    ConfirmSuccessRunnable(ConfirmInfoThread confirminfothread) {
        thread = confirminfothread;
    }

    @Override
    public final void run() {
        Toast.makeText(thread.activity.getApplicationContext(), "\u786E\u8BA4\u5DE5\u8D44\u4FE1\u606F\u6210\u529F"/*确认工资信息成功*/, Toast.LENGTH_SHORT).show();
    }
}
