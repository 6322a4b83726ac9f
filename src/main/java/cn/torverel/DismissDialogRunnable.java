/*
 * Dismisses the activity's progress dialog and ignores any exception from dismissing. SubmitThread
 * posts it last in every case.
 */
package cn.torverel;

final class DismissDialogRunnable implements Runnable {
	final SubmitThread owner;

	DismissDialogRunnable(SubmitThread ownernya) {
		owner = ownernya;
	}

	public final void run() {
		try {
			owner.owner.activity.progressDialog.dismiss();
		} catch (Exception ignore) {
		}
	}
}
