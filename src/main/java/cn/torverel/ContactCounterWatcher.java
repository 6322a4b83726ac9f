/*
 * Keeps the contact counter label in step with the contact field, showing "(n/70)" after each edit
 * and switching to the first color once the text passes 70 characters.
 */
package cn.torverel;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactCounterWatcher implements TextWatcher {
	final SaladvActivity activity;

	ContactCounterWatcher(SaladvActivity activitynya) {
		activity = activitynya;
	}

	public final void afterTextChanged(Editable s) {
		// 70 characters keeps the second color, while 71 shows "(71/70)" in the first color, and
		// SubmitClickListener then refuses to submit.
		if (s.toString().length() > 70) {
			activity.contactCountView.setTextColor(0xffb44b3d);
		} else {
			activity.contactCountView.setTextColor(0xff909090);
		}
		activity.contactCountView.setText("(" + s.toString().length() + "/70)");
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
