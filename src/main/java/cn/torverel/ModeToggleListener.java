/*
 * After each click advances pageNo, the list is redrawn, but only if an adapter has been set.
 */
package cn.torverel;

import android.view.View;

final class ModeToggleListener implements View.OnClickListener {

	final SalaMsgActivity activity;

	ModeToggleListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	// Cycles the page mode 0 -> 1 -> 2 -> 0, resetting when wrapping around
	@Override
	public final void onClick(View v) {
		if (activity.pageNo == 0) {
			activity.pageNo = 1;
		} else if (activity.pageNo == 1) {
			activity.pageNo = 2;
		} else {
			// Any pageNo other than 0 or 1, including a value set elsewhere, goes back to 0.
			activity.pageNo = 0;
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}

	}
}
