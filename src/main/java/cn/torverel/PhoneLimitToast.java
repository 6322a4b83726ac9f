package cn.torverel;

import android.widget.Toast;

final class PhoneLimitToast implements Runnable {
	final PhoneCodeSender owner;

	PhoneLimitToast(PhoneCodeSender owner) {
		this.owner = owner;
	}

	public final void run() {
		Toast.makeText(this.owner.activity.getApplicationContext(), "该电话号码使用次数过多", Toast.LENGTH_SHORT).show();
	}
}
