/*
 * Click handler that flips the auto setting stored through SmsUtil. It then sets statusImage to
 * the on or off drawable that matches the new value.
 */
package cn.torverel;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
	SwitchClickListener( final tallyActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if( SmsUtil.isAutoEnabled( activity.getApplicationContext() ) ){
			SmsUtil.setAutoEnabled( false, activity.getApplicationContext() );
			activity.statusImage.setBackgroundResource( R.drawable.off );
		} else {
			SmsUtil.setAutoEnabled( true, activity.getApplicationContext() );
			activity.statusImage.setBackgroundResource( R.drawable.on );
		}
	}

	final tallyActivity activity;

}
