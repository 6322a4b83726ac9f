/*
 * Closes SalaOTActivity by calling finish on it when its view is clicked.
 */
package cn.torverel;

import android.view.View;

final class OtCloseClickListener implements View.OnClickListener {
	final SalaOTActivity activity;

	OtCloseClickListener(SalaOTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
