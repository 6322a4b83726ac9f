/*
 * Posted by ConfirmInfoThread when the decoded reply is neither OK nor timeout; it shows the same
 * failure toast as ConfirmErrorRunnable.
 */
package cn.torverel;

import android.widget.Toast;

final class ConfirmFailureRunnable implements java.lang.Runnable {
    final ConfirmInfoThread thread;

    ConfirmFailureRunnable(ConfirmInfoThread confirminfothread) {
        thread = confirminfothread;
    }

    @Override
    public final void run() {
        Toast.makeText(thread.activity.getApplicationContext(), "\u786E\u8BA4\u5DE5\u8D44\u4FE1\u606F\u5931\u8D25,\u8BF7\u8054\u7CFB\u5BA2\u670D"/*确认工资信息失败,请联系客服*/, Toast.LENGTH_SHORT).show();
    }
}
