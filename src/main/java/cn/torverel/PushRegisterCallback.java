/*
 * Receives the push service's registration outcome. A failure is only logged. Success stores the
 * device token in SalaPrefs.tag and starts PushTokenUploadThread to send it.
 */
package cn.torverel;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback {
	final SalaAcitvity activity;

	PushRegisterCallback(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onFail(Object data, int errCode, String msg) {
		Log.d("sala", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
	}

	public final void onSuccess(Object data, int flag) {
		Log.d("sala", "注册成功，设备token为：" + data.toString());
		// The token is stored before the thread starts because the thread reads it from
		// SalaPrefs.tag.
		SalaPrefs.tag = data.toString();
		PushTokenUploadThread thread = new PushTokenUploadThread(this);
		thread.start();
	}

}
