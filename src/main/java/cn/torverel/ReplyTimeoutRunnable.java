/*
 * Shows a timeout toast on the UI thread when the decoded server reply equals "timeout".
 */
package cn.torverel;

import android.widget.Toast;

final class ReplyTimeoutRunnable implements Runnable {

    final ReplySubmitThread thread;

    ReplyTimeoutRunnable(ReplySubmitThread thread) {
        this.thread = thread;
    }

    public final void run() {
        Toast.makeText(this.thread.listener.activity.getApplicationContext(), "回复工资信息超时", Toast.LENGTH_SHORT).show();
    }
}
