/*
 * Click handler that sets the activity's filterType to 2 and reapplies the filter, passing null as
 * the second argument.
 */
package cn.torverel;

import android.view.View;

final class ModeTwoClickListener implements View.OnClickListener {

	ModeTwoClickListener( final tallyActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.filterType = 2;
		tallyActivity.applyFilter( activity, null );
	}

	final tallyActivity activity;
	
}
