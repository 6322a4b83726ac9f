/*
 * Shows a short fetch-timeout toast, taking the application context from the owner's activity.
 */
package cn.torverel;

import android.widget.Toast;

final class FetchTimeoutRunnable implements Runnable {
	final PhoneCodeSender owner;

	FetchTimeoutRunnable(PhoneCodeSender ownernya) {
		owner = ownernya;
	}

	public final void run() {
		Toast.makeText(owner.activity.getApplicationContext(), "获取超时", Toast.LENGTH_SHORT)
				.show();
	}
}
