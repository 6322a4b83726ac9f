/*
 * Posted when the server check returns null; it shows a short toast saying verification of the
 * custom order info failed.
 */
package cn.torverel;

import android.widget.Toast;

final class VerifyNoResultToast implements Runnable {

	final OrderVerifyThread task;

	VerifyNoResultToast(final OrderVerifyThread task) {
		this.task = task;
	}

	public final void run() {
		Toast.makeText(this.task.owner.activity.getApplicationContext(), "验证定制信息失败",
				Toast.LENGTH_SHORT).show();
	}
}
