/*
 * Runnable that shows one fixed short toast via PhoneVerifyController's activity. As with any
 * Toast, it must run on a thread with a Looper, normally the main thread.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneUsageLimitToastTask implements Runnable {
    final PhoneVerifyController owner;

    PhoneUsageLimitToastTask(PhoneVerifyController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // Shown through the application context.
        Toast.makeText(this.owner.activity.getApplicationContext(), "\u8be5\u7535\u8bdd\u53f7\u7801\u4f7f\u7528\u6b21\u6570\u8fc7\u591a", Toast.LENGTH_SHORT).show();
    }
}
