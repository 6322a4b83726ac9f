/*
 * Runs on the handler when the upload reply cannot be parsed: it broadcasts an intent with "err"
 * set to "plan_up_timeout" and toasts that saving failed.
 */
package cn.torverel;

import android.content.Intent;
import android.widget.Toast;

final class UploadErrorRunnable implements Runnable {

	final UploadThread task;

	UploadErrorRunnable(final UploadThread task) {
		this.task = task;
	}

	public final void run() {
		// 发送广播
		final Intent intent = new Intent();
		intent.setAction("com.android.flypigeon.hasMsgUpdated");
		intent.putExtra("err", "plan_up_timeout");
		this.task.owner.activity.sendBroadcast(intent);
		Toast.makeText(this.task.owner.activity.getApplicationContext(),
				"保存失败", Toast.LENGTH_SHORT).show();
	}
}
