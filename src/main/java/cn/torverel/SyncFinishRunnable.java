/*
 * Ends the refresh layout's loading state once SyncThread posts it after reloading records.
 */
package cn.torverel;

final class SyncFinishRunnable implements Runnable {

	final SyncThread thread;

	SyncFinishRunnable(SyncThread thread){
		this.thread=thread;
	}
	
	@Override
	public final void run() {
		thread.owner.activity.refreshLayout.finishLoading();
	}
}
