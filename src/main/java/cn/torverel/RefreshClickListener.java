/*
 * Forwards each click to the activity's refreshContent and keeps no state of its own.
 */
package cn.torverel;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	RefreshClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.refreshContent();
	}

}
