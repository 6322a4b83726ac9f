/*
 * Flips the order screen's selected flag on each click and sets the toggle view's background to
 * the drawable for the new state.
 */
package cn.torverel;

import android.view.View;

final class ToggleBackgroundListener implements View.OnClickListener {

	final SalaOrderActivity activity;

	ToggleBackgroundListener(final SalaOrderActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {
		if (this.activity.selected) {
			this.activity.selected = false;
			this.activity.toggleView.setBackgroundResource(2130837720);
		} else {
			this.activity.selected = true;
			this.activity.toggleView.setBackgroundResource(2130837721);
		}
	}
}
