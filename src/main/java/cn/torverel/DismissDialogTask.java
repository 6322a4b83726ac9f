/*
 * Posted by RefreshThread to close the activity's progress dialog, which it reaches through the
 * owner chain; any exception from dismiss is ignored.
 */
package cn.torverel;

final class DismissDialogTask implements Runnable {

	DismissDialogTask( final RefreshThread owner ){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		try {
			owner.owner.activity.readProgress.dismiss();
		} catch (Exception e) {
			// do nothing
		}
	}

	final RefreshThread owner;

}
