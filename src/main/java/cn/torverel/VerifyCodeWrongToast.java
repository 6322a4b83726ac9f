package cn.torverel;

import android.widget.Toast;

final class VerifyCodeWrongToast implements Runnable {
	final PhoneCodeSender owner;

	VerifyCodeWrongToast(PhoneCodeSender owner) {
		this.owner = owner;
	}

	public final void run() {
		Toast.makeText(this.owner.activity.getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
	}
}
