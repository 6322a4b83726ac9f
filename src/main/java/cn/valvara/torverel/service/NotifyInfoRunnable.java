package cn.valvara.torverel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import cn.torverel.R;
import cn.torverel.SalaAcitvity;

final class NotifyInfoRunnable implements Runnable {
	final MessageSyncThread syncThread;
	private final String info;

	NotifyInfoRunnable(MessageSyncThread syncThread1, String info1) {
		super();
		syncThread = syncThread1;
		info = info1;
	}

	public final void run() {
		Intent intent10 = new Intent(syncThread.service
				.getApplicationContext(), SalaAcitvity.class);
		Notification imsg1 = new Notification.Builder(syncThread.service.getApplicationContext())
				.setSmallIcon(R.drawable.msg).setTicker(info).setWhen(System.currentTimeMillis())
				.setContentTitle("掌上工资条").setContentText(info)
				.setContentIntent(PendingIntent.getActivity(syncThread.service, 0, intent10, 0)).build();
		imsg1.flags = 16;
		imsg1.defaults |= 1;
		((NotificationManager) syncThread.service
				.getSystemService("notification")).notify(2, imsg1);
	}

}
