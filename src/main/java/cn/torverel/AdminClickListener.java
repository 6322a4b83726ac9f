/*
 * Asks the activity to load the logo only while SalaPrefs.logoBitmap is null; once it is set,
 * clicks do nothing.
 */
package cn.torverel;

import android.view.View;

final class AdminClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	AdminClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if(SalaPrefs.logoBitmap == null) activity.loadLogo();
	}
}
