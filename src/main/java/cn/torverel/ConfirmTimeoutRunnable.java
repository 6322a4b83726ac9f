/*
 * Posted by ConfirmInfoThread when the decoded reply is exactly "timeout"; it shows a toast saying
 * the salary confirmation timed out.
 */
package cn.torverel;

import android.widget.Toast;

final class ConfirmTimeoutRunnable implements java.lang.Runnable {
    final ConfirmInfoThread thread;

    ConfirmTimeoutRunnable(ConfirmInfoThread confirminfothread) {
        thread = confirminfothread;
    }

    @Override
    public final void run() {
        Toast.makeText(thread.activity.getApplicationContext(), "\u786E\u8BA4\u5DE5\u8D44\u4FE1\u606F\u8D85\u65F6"/*确认工资信息超时*/, Toast.LENGTH_SHORT).show();
    }
}
