/*
 * Keeps the content counter label in step with the content field, showing "(n/500)" after each
 * edit and switching to the first color once the text passes 500 characters.
 */
package cn.torverel;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentCounterWatcher implements TextWatcher {
	final SaladvActivity activity;

	ContentCounterWatcher(SaladvActivity activitynya) {
		activity = activitynya;
	}

	public final void afterTextChanged(Editable s) {
		// 500 characters keeps the second color, while 501 shows "(501/500)" in the first color,
		// and SubmitClickListener then refuses to submit.
		if (s.toString().length() > 500) {
			activity.contentCountView.setTextColor(0xffb44b3d);
		} else {
			activity.contentCountView.setTextColor(0xff909090);
		}
		activity.contentCountView.setText("(" + s.toString().length() + "/500)");
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
