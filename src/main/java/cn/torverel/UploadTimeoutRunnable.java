/*
 * Runs on the handler when the upload reply starts with "timeout" or "ERROR": it broadcasts an
 * intent with "err" set to "plan_up_timeout" and toasts that saving failed.
 */
package cn.torverel;

import android.content.Intent;
import android.widget.Toast;

final class UploadTimeoutRunnable implements Runnable {

	final UploadThread task;

	UploadTimeoutRunnable(final UploadThread task) {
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
