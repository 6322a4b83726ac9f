/*
 * Runs MainActivity.checkStatus on a separate thread for the activity held by the given
 * MainLoadThread.
 */
package cn.torverel;

final class MainRefreshThread extends Thread {

	final MainLoadThread screen;

	MainRefreshThread(final MainLoadThread screen) {
		super();
		this.screen = screen;
	}

	public final void run() {
		MainActivity.checkStatus(this.screen.activity);
	}

}
