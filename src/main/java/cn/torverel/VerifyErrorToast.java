/*
 * Posted when checking the order number throws; it shows a short toast saying verification of the
 * custom order info failed.
 */
package cn.torverel;

import android.widget.Toast;

final class VerifyErrorToast implements Runnable {

	final OrderVerifyThread task;

	VerifyErrorToast(final OrderVerifyThread task) {
		this.task = task;
	}

	public final void run() {
		Toast.makeText(this.task.owner.activity.getApplicationContext(), "验证定制信息失败",
				Toast.LENGTH_SHORT).show();
	}
}
