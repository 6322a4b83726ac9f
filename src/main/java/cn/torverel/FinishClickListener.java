/*
 * Closes the plan screen by finishing its activity when the bound view is clicked.
 */
package cn.torverel;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final SalaPlanActivity activity;

	FinishClickListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
