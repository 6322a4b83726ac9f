package cn.valvara.torverel.service;

import android.util.Log;

import cn.torverel.SalaPrefs;
import cn.torverel.ServerClient;
import cn.torverel.StringCodec;

import com.tencent.android.tpush.XGPushManager;

final class TokenUploadThread extends Thread {
	final PushRegisterCallback callback;

	TokenUploadThread(PushRegisterCallback callback1) {
		super();
		callback = callback1;
	}

	@Override
	public final void run() {
		try {
			String result = ServerClient.requestMessage("adtoken",
					SalaPrefs.getPhone(callback.service.getApplicationContext()),
					SalaPrefs.tag, callback.service.getApplicationContext());
			if (result != null) {
				String re1 = StringCodec.decodeCipher(result);
				Log.d("sala", "tokenre:" + re1);
				XGPushManager
						.setNotifactionCallback(new NotificationCallback(this));
			}
		} catch (Exception e) {
			Log.e("sala", "err", e);
		}
	}
}
