/*
 * View click listener that finishes SalawebActivity.
 */
package cn.torverel;

import android.view.View;

final class SalawebFinishClickListener implements View.OnClickListener {
	final SalawebActivity activity;

	SalawebFinishClickListener(SalawebActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
