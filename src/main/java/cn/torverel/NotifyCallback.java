package cn.torverel;

import android.util.Log;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushNotifactionCallback;

/**
 * XG push callback set once the home screen's token upload is answered: logs the push, then shows
 * it (as the service's NotificationCallback does).
 */
final class NotifyCallback implements XGPushNotifactionCallback {
	final PushTokenUploadThread uploadThread;

	NotifyCallback(PushTokenUploadThread uploadThread) {
		this.uploadThread = uploadThread;
	}

	public final void handleNotify(XGNotifaction notifaction) {
		try {
			Log.d("sala", "---------信鸽回调开始-----------");
			Log.d("sala", "title:" + notifaction.getTitle());
			Log.d("sala", "content:" + notifaction.getContent());
			Log.d("sala", "customContent:" + notifaction.getCustomContent());
			Log.d("sala", "---------信鸽回调完毕-----------");
			notifaction.doNotify();
		} catch (Exception e) {
			Log.e("sala", "err", e);
		}
	}
}
