package cn.valvara.torverel.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ServiceWatchdog extends Thread {

	private final Context context;

	ServiceWatchdog(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void run() {
		while (true) {
			boolean isrun = false;
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			java.util.List<ActivityManager.RunningServiceInfo> serviceList = activityManager
					.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo info : serviceList) {
				if ("cn.valvara.torverel.service.SalaMessage".equals(info.service
						.getClassName()))
					isrun = true;
			}
			Log.d("sala", "isrun:" + isrun);
			if (!isrun) {
				Intent serviceIntent = new Intent(context, SalaMessage.class);
				context.startService(serviceIntent);
			}
			try {
				Thread.sleep(1000 * 60);
			} catch (Exception e) {
			}
		}
	}

}
