/*
 * Click handler that sets the activity's filterType to 1 and reapplies the filter, passing null as
 * the second argument.
 */
package cn.torverel;

import android.view.View;

final class ModeOneClickListener implements View.OnClickListener {

	ModeOneClickListener( final tallyActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.filterType = 1;
		tallyActivity.applyFilter( activity, null );
	}

	final tallyActivity activity;
	
}
