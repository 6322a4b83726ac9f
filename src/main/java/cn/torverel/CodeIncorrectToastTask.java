/*
 * Runnable that shows one short fixed toast through PhoneVerifyController's activity. Toast needs
 * a Looper thread, so this must run on the main thread, for example posted to a Handler.
 */
package cn.torverel;

import android.widget.Toast;

final class CodeIncorrectToastTask implements Runnable {
    final PhoneVerifyController owner;

    CodeIncorrectToastTask(PhoneVerifyController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // This is the same text as CodeInvalidToastTask.
        Toast.makeText(this.owner.activity.getApplicationContext(), "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
    }
}
