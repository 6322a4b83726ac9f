/*
 * Click listener for the plan screen whose onClick does nothing; it only holds the activity.
 */
package cn.torverel;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {

	final SalaPlanActivity activity;

	NoopClickListener(final SalaPlanActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {

	}
}
