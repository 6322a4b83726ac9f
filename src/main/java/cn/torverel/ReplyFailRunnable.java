/*
 * Shows a failure toast when the decoded server reply neither starts with "OK" nor equals
 * "timeout".
 */
package cn.torverel;

import android.widget.Toast;

final class ReplyFailRunnable implements Runnable {

    final ReplySubmitThread thread;

    ReplyFailRunnable(ReplySubmitThread thread) {
        this.thread = thread;
    }

    public final void run() {
        Toast.makeText(this.thread.listener.activity.getApplicationContext(), "回复工资信息失败,请联系客服", Toast.LENGTH_SHORT).show();
    }
}
