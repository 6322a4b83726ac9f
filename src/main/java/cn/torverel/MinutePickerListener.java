/*
 * Copies each new value of the minute picker into the entry screen's minute field and recomputes
 * its summary at once.
 */
package cn.torverel;

import android.widget.NumberPicker;

final class MinutePickerListener implements NumberPicker.OnValueChangeListener {

	final SalaOtSetActivity activity;

	MinutePickerListener(final SalaOtSetActivity screen) {
		this.activity = screen;
	}

	@Override
	public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
		this.activity.minute = newVal;
		this.activity.updateSummary();
	}
}
