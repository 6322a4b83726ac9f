package cn.valvara.torverel.service;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

final class PushWatchdog extends Thread {
	final SalaMessage service;

	PushWatchdog(SalaMessage service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		while (true) {
			boolean isrun = false;
			ActivityManager activityManager = (ActivityManager) service
					.getSystemService(Context.ACTIVITY_SERVICE);
			java.util.List<ActivityManager.RunningServiceInfo> serviceList = activityManager
					.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo info : serviceList) {
				if ("com.tencent.android.tpush.service.XGPushService"
						.equals(info.service.getClassName()))
					isrun = true;
			}

			if (!isrun) {
				XGPushManager.registerPush(service.getApplicationContext());
				XGPushManager.registerPush(service, new PushRegisterCallback(
						this.service));
			}
			try {
				Thread.sleep(1000 * 60);
			} catch (Exception e) {
			}
		}
	}
}
