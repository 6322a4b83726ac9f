/*
 * Cancel button of the entry screen: it hides the soft keyboard, then closes the screen without
 * saving anything.
 */
package cn.torverel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CancelClickListener implements View.OnClickListener {

	final SalaOtSetActivity activity;

	CancelClickListener(final SalaOtSetActivity screen) {
		this.activity = screen;
	}

	@Override
	public final void onClick(final View v) {
		// 隐藏键盘
		final InputMethodManager m = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the focused view's window token before finish(), so the
		// screen closes with it already dismissed.
		m.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		this.activity.finish();

	}

}
