/*
 * Refresh button of the all-records screen; it calls the activity's refresh and only logs, under
 * tag "sala", any exception thrown.
 */
package cn.torverel;

import android.util.Log;
import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
		
	final SalaOTAllActivity activity;

	RefreshClickListener2(final SalaOTAllActivity screen) {
		this.activity = screen;
	}
			
	@Override
	public final void onClick(final View v) {
		try {
			this.activity.refresh();
		} catch (final Exception e) {
			Log.e("sala", "err", e);
		}
	}

}
