/*
 * Requests a verification code for the entered phone number on a background thread. The reply from
 * ServerClient is decoded by StringCodec, and each outcome is posted to the activity's handler as
 * a runnable, so the toasts run on the UI thread: success, timeout, or an error code from 0 to 6.
 * A null reply, any other decoded text, an unknown error code or an exception posts nothing.
 */
package cn.torverel;

import android.util.Log;

final class PhoneCodeSender extends Thread {

    final MainActivity activity;

    PhoneCodeSender(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String resp = ServerClient.requestMessage("getcode", this.activity.phoneInput.getText().toString(), "AD", this.activity.getApplicationContext());

            if (resp != null) {
                String ret = StringCodec.decodeCipher(resp);
                Log.d("sala", "验证返回:" + ret);

                // startsWith accepts any reply beginning with "OK", so anything after it is
                // ignored.
                if (ret.startsWith("OK")) {
                    this.activity.handler.post(new CodeSentToastRunnable(this));
                } else if (ret.equals("timeout")) {
                    this.activity.handler.post(new FetchTimeoutRunnable(this));
                } else if (ret.startsWith("ERROR")) {
                    // response has the form "ERROR|<code>"
                    String errorCode = ret.split("\\|")[1];

                    if (errorCode.equals("0")) {
                        this.activity.handler.post(new PhoneFormatToastTask2(this));
                    } else if (errorCode.equals("1")) {
                        this.activity.handler.post(new InvalidPhoneNotifier(this));
                    } else if (errorCode.equals("2")) {
                        this.activity.handler.post(new InvalidPhoneTypeToast(this));
                    } else if (errorCode.equals("3")) {
                        this.activity.handler.post(new SendLimitToast(this));
                    } else if (errorCode.equals("4")) {
                        this.activity.handler.post(new PhoneLimitToast(this));
                    } else if (errorCode.equals("5")) {
                        // Codes 5 and 6 both post the same wrong-code toast.
                        this.activity.handler.post(new VerifyCodeWrongToast(this));
                    } else if (errorCode.equals("6")) {
                        this.activity.handler.post(new VerifyCodeWrongToast(this));
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the user sees no message for them.
            Log.e("sala", "err", e);
        }

        // Runs after every outcome, including exceptions, so the resend countdown always starts.
        MainActivity.runCountdown(this.activity);
    }
}
