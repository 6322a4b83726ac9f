/*
 * Finishes the activity on click, but only when handleBack returns true, so handleBack decides
 * whether the exit happens.
 */
package cn.torverel;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

	final SalaMsgActivity activity;

	ExitClickListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if (activity.handleBack()) {
			activity.finish();
		}

	}
}
