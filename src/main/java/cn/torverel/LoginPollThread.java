package cn.torverel;

import android.content.Context;

/**
 * Background poller that runs until SalaPrefs reports polling stopped.
 */
final class LoginPollThread extends Thread {
	private final Context context;
	
	LoginPollThread(Context context) {
		this.context = context;
	}
	
	public final void run() {
		// Checks every 10 seconds until the check succeeds or polling is stopped
		while(SalaPrefs.isCheckStarted()) {
			if(!SalaPrefs.isOtherAppOnTop(context)) {
				try {
					// Interrupts are swallowed, so they cut one wait short but never end the loop.
					Thread.sleep(10000);
				} catch(Exception ex) {}
			} else {
				SalaPrefs.setStartupState("2");
				SalaPrefs.resetCheckStarted();
				break;
			}
		}
	}
}
