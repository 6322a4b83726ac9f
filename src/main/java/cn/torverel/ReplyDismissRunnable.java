/*
 * Closes the reply progress dialog on the UI thread; any exception from dismiss is swallowed.
 */
package cn.torverel;

final class ReplyDismissRunnable implements Runnable {

    final ReplySubmitThread thread;

    ReplyDismissRunnable(ReplySubmitThread thread) {
        this.thread = thread;
    }

    public final void run() {
        try {
            this.thread.listener.activity.replyDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
