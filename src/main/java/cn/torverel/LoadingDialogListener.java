/*
 * Dialog click handler that dismisses the dialog and sets the action button's visibility from
 * SmsUtil's auto setting. It then shows the progress dialog if one exists and is not already
 * showing, and starts a RefreshThread that syncs data off this thread.
 */
package cn.torverel;

import android.content.DialogInterface;
import android.view.View;

final class LoadingDialogListener implements android.content.DialogInterface.OnClickListener {
	LoadingDialogListener( final tallyActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 开启刷新数据线程
		try {
			dialog.dismiss();
		} catch (Exception e1) {
			// do nothing
		}
		
		// The action button is hidden while auto mode is on and shown otherwise.
		if( SmsUtil.isAutoEnabled( activity.getApplicationContext() ) ){
			activity.actionButton.setVisibility( View.GONE );
		} else {
			activity.actionButton.setVisibility( View.VISIBLE );
		}
		try {
			if( activity.readProgress != null && ! activity.readProgress.isShowing() ){
				activity.readProgress.show();
			}
		} catch( Exception e ){
			// do nothing
		}
		// The thread keeps this listener to reach the activity, and closes the progress dialog
		// once syncing ends.
		final RefreshThread refreshThread = new RefreshThread( this );
		refreshThread.start();
	}

	final tallyActivity activity;
	
}
