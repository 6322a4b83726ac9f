/*
 * Click listener that finishes the SaladvActivity it was built with.
 */
package cn.torverel;

import android.view.View;

final class FinishClickListener4 implements View.OnClickListener {
	final SaladvActivity activity;

	FinishClickListener4(SaladvActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
