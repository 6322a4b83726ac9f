/*
 * Background thread that runs the activity's syncData, then posts a DismissDialogTask to the
 * activity's handler.
 */
package cn.torverel;

final class RefreshThread extends Thread {

	RefreshThread( final LoadingDialogListener owner ){
		super();
		this.owner = owner;
	}
	
	@Override
	public void run(){
		// 刷新数据
		owner.activity.syncData();
		owner.activity.handler.post( new DismissDialogTask( this ) );
	}

	final LoadingDialogListener owner;

}
