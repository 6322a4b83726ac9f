/*
 * Posted when the decoded reply is exactly "timeout"; it shows a short toast saying verification
 * of the custom order info timed out.
 */
package cn.torverel;

import android.widget.Toast;

final class VerifyTimeoutToast implements Runnable {

	final OrderVerifyThread task;

	VerifyTimeoutToast(final OrderVerifyThread task) {
		this.task = task;
	}

	public final void run() {
		Toast.makeText(this.task.owner.activity.getApplicationContext(),
				"验证定制信息超时", Toast.LENGTH_SHORT).show();
	}
}
