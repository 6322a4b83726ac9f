/*
 * Posted to the handler by OrderVerifyThread when it ends; it closes the progress dialog and
 * ignores any exception.
 */
package cn.torverel;

final class DismissProgressRunnable implements Runnable {

	final OrderVerifyThread task;

	DismissProgressRunnable(final OrderVerifyThread task) {
		this.task = task;
	}

	public final void run() {
		try {
			this.task.owner.activity.progressDialog.dismiss();
		} catch (final Exception e) {
			
		}
	}
}
