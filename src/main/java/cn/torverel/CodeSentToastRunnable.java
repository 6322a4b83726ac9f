/*
 * Runnable that shows a short toast on the PhoneCodeSender's activity, telling the user a
 * verification code was sent by SMS.
 */
package cn.torverel;

import android.widget.Toast;

final class CodeSentToastRunnable implements Runnable {

	CodeSentToastRunnable(PhoneCodeSender phonecodesender) {
		outer = phonecodesender;
	}

	@Override
	public final void run() {
		Toast.makeText(outer.activity.getApplicationContext(), "验证码已经发送,请留意短信", Toast.LENGTH_SHORT).show();
	}

	final PhoneCodeSender outer;
}
