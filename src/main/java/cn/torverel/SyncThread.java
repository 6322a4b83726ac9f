/*
 * Reloads records with loadRecords(true) on its own thread, then posts SyncFinishRunnable to run
 * 500 ms later through the activity's handler.
 */
package cn.torverel;

final class SyncThread extends Thread {
	
	final LoadListener owner;
	SyncThread(LoadListener owner){
		this.owner=owner;
	}

	@Override
	public final void run() {
		
		owner.activity.loadRecords(true);
		owner.activity.handler.postDelayed(new SyncFinishRunnable(this),500);
		
	}
}
