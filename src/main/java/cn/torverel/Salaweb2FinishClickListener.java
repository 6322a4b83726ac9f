/*
 * View click listener that finishes Salaweb2Activity.
 */
package cn.torverel;

import android.view.View;

final class Salaweb2FinishClickListener implements View.OnClickListener {
	final Salaweb2Activity activity;

	Salaweb2FinishClickListener(Salaweb2Activity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
