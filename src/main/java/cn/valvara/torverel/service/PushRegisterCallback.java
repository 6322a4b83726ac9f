package cn.valvara.torverel.service;

import android.util.Log;

import cn.torverel.SalaPrefs;

import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback {
	
	final SalaMessage service;

	PushRegisterCallback(SalaMessage service) {
		this.service = service;
	}

	public final void onFail(Object data, int errCode, String msg) {
		Log.d("sala", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
	}

	public final void onSuccess(Object data, int flag) {
		Log.d("sala", "注册成功，设备token为：" + data.toString());
		SalaPrefs.tag = data.toString();
		TokenUploadThread tokenUpload = new TokenUploadThread(this);
		tokenUpload.start();
	}
}
