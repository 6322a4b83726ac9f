package cn.torverel;

import android.widget.Toast;

/**
 * Shows one fixed short toast. It must run on a thread with a Looper, such as the main thread,
 * because Toast needs one.
 */
final class PhoneFormatToastTask implements Runnable {
    final PhoneVerifyController owner;

    PhoneFormatToastTask(PhoneVerifyController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // The application context keeps the toast off the
        // activity's window.
        Toast.makeText(this.owner.activity.getApplicationContext(), "\u7535\u8bdd\u53f7\u7801\u7c7b\u578b\u4e0d\u7b26\u5408", Toast.LENGTH_SHORT).show();
    }
}
