package cn.torverel;

import android.widget.Toast;

/**
 * Shows a fixed toast through the sender's activity. Post it to the main thread.
 */
final class InvalidPhoneNotifier implements Runnable {

    InvalidPhoneNotifier(PhoneCodeSender phonecodesender) {
        sender = phonecodesender;
    }

    @Override
    public final void run() {

        Toast.makeText(sender.activity.getApplicationContext(),
                "\u7535\u8BDD\u53F7\u7801\u683C\u5F0F\u4E0D\u7B26\u5408",
                Toast.LENGTH_SHORT).show();
    }

    final PhoneCodeSender sender;
}
