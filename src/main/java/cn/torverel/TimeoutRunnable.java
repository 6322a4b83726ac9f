/*
 * Shows a short connection-timeout toast, which SubmitThread posts when the decoded reply is
 * exactly "timeout".
 */
package cn.torverel;

import android.widget.Toast;

final class TimeoutRunnable implements Runnable {
	final SubmitThread owner;

	TimeoutRunnable(SubmitThread ownernya) {
		owner = ownernya;
	}

	public final void run() {
		Toast.makeText(owner.owner.activity.getApplicationContext(), "连接超时",
				Toast.LENGTH_SHORT).show();
	}
}
