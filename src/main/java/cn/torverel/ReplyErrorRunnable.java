/*
 * Shows a toast on the UI thread when ReplySubmitThread hits an exception while sending the reply.
 */
package cn.torverel;

import android.widget.Toast;

final class ReplyErrorRunnable implements Runnable {

    final ReplySubmitThread thread;

    ReplyErrorRunnable(ReplySubmitThread thread) {
        this.thread = thread;
    }

    public final void run() {
        Toast.makeText(this.thread.listener.activity.getApplicationContext(), "回复工资信息意见失败,请联系客服", Toast.LENGTH_SHORT).show();
    }
}
