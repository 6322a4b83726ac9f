/*
 * Close button of the all-records screen; a click only finishes that activity.
 */
package cn.torverel;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final SalaOTAllActivity activity;

	CloseClickListener(final SalaOTAllActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {
		this.activity.finish();
	}
	
}
