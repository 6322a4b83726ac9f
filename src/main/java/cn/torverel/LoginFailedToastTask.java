/*
 * Runnable that shows one fixed short toast through PhoneVerifyController's activity. Toast needs
 * a Looper thread, so run it on the main thread.
 */
package cn.torverel;

import android.widget.Toast;

final class LoginFailedToastTask implements Runnable {
    final PhoneVerifyController owner;

    LoginFailedToastTask(PhoneVerifyController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // Shown through the application context.
        Toast.makeText(this.owner.activity.getApplicationContext(), "\u767b\u9646\u5931\u8d25,\u8bf7\u68c0\u67e5\u7535\u8bdd\u53f7\u7801\u4e0e\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
    }
}
