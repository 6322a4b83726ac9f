/*
 * Shows a short connection-failure toast, which SubmitThread posts to the UI handler when the
 * submission throws.
 */
package cn.torverel;

import android.widget.Toast;

final class ConnectErrorRunnable implements Runnable {
	final SubmitThread owner;

	ConnectErrorRunnable(SubmitThread ownernya) {
		owner = ownernya;
	}

	public final void run() {
		Toast.makeText(owner.owner.activity.getApplicationContext(), "连接失败",
				Toast.LENGTH_SHORT).show();
	}
}
