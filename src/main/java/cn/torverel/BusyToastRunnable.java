/*
 * Posted to the UI thread to show a short toast saying the salary data is still being processed
 * and to try again later.
 */
package cn.torverel;

import android.widget.Toast;

final class BusyToastRunnable implements java.lang.Runnable {
    final SalaMsgActivity activity;

    BusyToastRunnable(SalaMsgActivity salamsgactivity) {
        activity = salamsgactivity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.getApplicationContext(), "\u5DE5\u8D44\u6570\u636E\u5728\u5904\u7406,\u8BF7\u7A0D\u540E\u518D\u8BD5"/*工资数据在处理,请稍后再试*/, Toast.LENGTH_SHORT).show();
    }
}
