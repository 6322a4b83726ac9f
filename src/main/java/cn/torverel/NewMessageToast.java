package cn.torverel;

import android.widget.Toast;

class NewMessageToast implements Runnable {

	final SalaMsgActivity activity;

	NewMessageToast(SalaMsgActivity salamsgactivity)
	{
		activity = salamsgactivity;
	}

	public final void run()
	{
		SalaMsgActivity.showNotification(activity, "您有新的互动消息");
		Toast.makeText(activity.getApplicationContext(), "您有新的互动消息", Toast.LENGTH_SHORT).show();
	}
}
