/*
 * Requests a new code from MainActivity. While a countdown runs it reports the seconds left;
 * otherwise, a phone that passes SalaPrefs.isValidPhone starts a VerifyCodeThread. Unlike
 * GetCodeClickListener, it checks neither the agreement nor SalaPrefs.sequence.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

final class ResendCodeClickListener implements View.OnClickListener {
    final MainActivity owner;

    ResendCodeClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.counting) {
            Toast.makeText(this.owner.getApplicationContext(), "\u8fd8\u6709" + this.owner.countdownSeconds + "\u79d2\u624d\u80fd\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
        } else if (SalaPrefs.isValidPhone(this.owner.phoneInput.getText().toString())) {
            // Each click that passes the checks starts a new thread.
            new VerifyCodeThread(this.owner).start();
        } else {
            Toast.makeText(this.owner.getApplicationContext(), "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
        }
    }
}
