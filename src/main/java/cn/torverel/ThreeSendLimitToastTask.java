/*
 * Runnable that shows one fixed short toast through PhoneVerifyController's activity. It must run
 * on a Looper thread, normally the main thread, as any Toast needs.
 */
package cn.torverel;

import android.widget.Toast;

final class ThreeSendLimitToastTask implements Runnable {
    final PhoneVerifyController owner;

    ThreeSendLimitToastTask(PhoneVerifyController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // Shown through the application context.
        Toast.makeText(this.owner.activity.getApplicationContext(), "\u8be5\u7535\u8bdd\u53f7\u7801\u5df2\u7ecf\u4f7f\u7528\u4e86\u4e09\u6b21\u53d1\u9001\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
    }
}
