package cn.torverel;

/**
 * Runs the blocking status check (chkadex3) off the UI thread.
 */
final class StatusRequestThread extends Thread {

	final MainActivity activity;

	StatusRequestThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.checkStatus(this.activity);
	}
}
