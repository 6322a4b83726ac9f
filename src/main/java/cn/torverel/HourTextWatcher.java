/*
 * Keeps the entry screen's hour in step with typed text; only onTextChanged does any work, and the
 * other two callbacks are empty.
 */
package cn.torverel;

import android.text.Editable;
import android.text.TextWatcher;

final class HourTextWatcher implements TextWatcher {

	final SalaOtSetActivity activity;

	HourTextWatcher(final SalaOtSetActivity screen) {
		this.activity = screen;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		
		
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	
		
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		try {
			this.activity.hour = Integer.parseInt(s.toString());
			this.activity.updateSummary();
		} catch (final Exception e) {
			// Text that does not parse, including empty text, counts as zero hours: "" or "1a"
			// sets hour to 0, and the summary still refreshes.
			this.activity.hour = 0;
			this.activity.updateSummary();
		}
		
	}
}
