/*
 * View click handler that finishes the owning SalaFDActivity, closing that screen.
 */
package cn.torverel;

import android.view.View;

final class CloseActivityClickListener implements android.view.View.OnClickListener {
	final SalaFDActivity activity;
	
	CloseActivityClickListener(SalaFDActivity salafdactivity) {
		activity = salafdactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
