/*
 * On the UI thread after a successful reply, refreshes the activity's icon visibility and then
 * shows a success toast.
 */
package cn.torverel;

import android.widget.Toast;

final class ReplySuccessRunnable implements Runnable {

    final ReplySubmitThread thread;

    ReplySuccessRunnable(ReplySubmitThread thread) {
        this.thread = thread;
    }

    public final void run() {
        this.thread.listener.activity.updateIconVisibility();
        Toast.makeText(this.thread.listener.activity.getApplicationContext(), "反馈工资信息成功", Toast.LENGTH_SHORT).show();
    }
}
