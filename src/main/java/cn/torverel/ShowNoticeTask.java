/*
 * Runnable posted by MessagePollThread that passes the notice "您有新的互动消息" (you have new interactive
 * messages) to SalaAcitvity.showToast and also shows it as a short Toast.
 */
package cn.torverel;

import android.widget.Toast;

final class ShowNoticeTask implements Runnable {
	final MessagePollThread pollThread;

	ShowNoticeTask(MessagePollThread pollThread) {
		this.pollThread = pollThread;
	}

	@Override
	public final void run() {
		SalaAcitvity.showToast(pollThread.activity, "您有新的互动消息");
		Toast.makeText(pollThread.activity.getApplicationContext(), "您有新的互动消息",
				Toast.LENGTH_SHORT).show();
	}
}
