package cn.torverel;

/**
 * After a finished share, stores the label of the platform shared to (SalaPrefs.setPendingContent).
 */
final class ShareCompleteTask implements Runnable {

	final SalaMsgActivity activity;

	ShareCompleteTask(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SalaPrefs.flushPendingContent(activity.getApplicationContext());
	}
}
