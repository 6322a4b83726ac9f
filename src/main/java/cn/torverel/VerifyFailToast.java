/*
 * Posted when the decoded reply is neither "OK|..." nor "timeout"; it shows a short toast saying
 * verification failed.
 */
package cn.torverel;

import android.widget.Toast;

final class VerifyFailToast implements Runnable {

	final OrderVerifyThread task;

	VerifyFailToast(final OrderVerifyThread task) {
		this.task = task;
	}

	public final void run() {
		Toast.makeText(this.task.owner.activity.getApplicationContext(), "验证定制信息失败",
				Toast.LENGTH_SHORT).show();
	}
}
