/*
 * Sends the stored push token with the user's phone to the server on a background thread. It then
 * decodes and logs the reply and registers a notification callback.
 */
package cn.torverel;

import android.util.Log;

import com.tencent.android.tpush.XGPushManager;

final class PushTokenUploadThread extends Thread {
	final PushRegisterCallback owner;

	PushTokenUploadThread(PushRegisterCallback owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			String decoded = null;
			String encoded = ServerClient.requestMessage("adtoken", SalaPrefs.getPhone(owner.activity.getApplicationContext()), SalaPrefs.tag, owner.activity.getApplicationContext());
			// A null reply skips both decoding and the callback registration; any exception is
			// logged, not rethrown.
			if(encoded != null) {
				decoded = StringCodec.decodeCipher(encoded);
				Log.d("sala", "tokenre:" + decoded);
				XGPushManager.setNotifactionCallback(new NotifyCallback(this));
			}
		} catch(Exception ex) {
			Log.e("sala", "err", ex);
		}
	}

}
