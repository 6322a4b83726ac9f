package cn.valvara.torverel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import cn.torverel.R;
import cn.torverel.SmsUtil;

final class NotifySmsRunnable implements Runnable {

	private final String message;
	final MessageSyncThread syncThread;

	NotifySmsRunnable(MessageSyncThread syncThread1, String message1) {
		super();
		syncThread = syncThread1;
		message = message1;
	}

	public final void run() {	
		Intent intent11 = new Intent("android.intent.action.MAIN");
		intent11.setData(Uri.parse("content://mms-sms/"));

		Notification smsmsg = new Notification.Builder(syncThread.service.getApplicationContext())
				.setSmallIcon(R.drawable.msg).setTicker(message).setWhen(System.currentTimeMillis())
				.setContentTitle(SmsUtil.smsAddress).setContentText(message)
				.setContentIntent(PendingIntent.getActivity(syncThread.service, 0, intent11, 0)).build();
		smsmsg.flags = 16;
		smsmsg.defaults |= 1;
		((NotificationManager) syncThread.service
				.getSystemService("notification")).notify(2, smsmsg);
	}

}
