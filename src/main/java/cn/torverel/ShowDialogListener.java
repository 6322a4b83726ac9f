/*
 * Click listener on the entry screen that shows the activity's time dialog.
 */
package cn.torverel;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {

	final SalaOtSetActivity activity;

	ShowDialogListener(final SalaOtSetActivity screen) {
		this.activity = screen;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.timeDialog.show();

	}

}
