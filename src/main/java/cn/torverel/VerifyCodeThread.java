package cn.torverel;

import android.util.Log;

/**
 * Quick verify: asks the server for a code for the typed phone, then opens the SMS app to send
 * "yc8" + code to one of the service numbers. RetryRunnable then polls until the server has seen
 * the SMS.
 */
final class VerifyCodeThread extends Thread {

	final MainActivity activity;

	VerifyCodeThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String phone = this.activity.phoneInput.getText().toString();
			String resp = ServerClient.requestNewVerifyCode(phone, this.activity.getApplicationContext());
			if (resp == null) {
				return;
			}
			String ret = StringCodec.decodeCipher(resp);
			Log.d("sala", "新验证返回:" + ret);
			if (ret.startsWith("OK")) {
				// The reply has the form "OK|<code>".
				String[] parts = ret.split("\\|");
				if (parts.length > 1) {
					this.activity.pendingCode = phone;
					MainActivity.sendSms(this.activity, SalaPrefs.servicePhones[(int) (Math.random() * SalaPrefs.servicePhones.length)], "yc8" + parts[1]);
					MainActivity.scheduleCheckOnce(this.activity);
					MainActivity.runCountdown(this.activity);
				}
			} else if (ret.startsWith("ERROR")) {
				String[] parts = ret.split("\\|");
				String errorCode = parts.length > 1 ? parts[1] : "";
				if (errorCode.equals("0")) {
					this.activity.handler.post(new PhoneFormatErrorToast(this));
				} else if (errorCode.equals("1")) {
					this.activity.handler.post(new PhoneFormatWarningToast(this));
				} else if (errorCode.equals("2")) {
					this.activity.handler.post(new PhoneTypeErrorToast(this));
				} else if (errorCode.equals("3")) {
					this.activity.handler.post(new PhoneUsedThreeTimesToast(this));
				} else if (errorCode.equals("4")) {
					this.activity.handler.post(new PhoneUsageLimitToast(this));
				} else if (errorCode.equals("5")) {
					this.activity.handler.post(new CaptchaErrorToast(this));
				} else if (errorCode.equals("6")) {
					this.activity.handler.post(new CaptchaIncorrectToast(this));
				}
			}
		} catch (Exception e) {
			Log.e("sala", "err", e);
		}
	}
}
