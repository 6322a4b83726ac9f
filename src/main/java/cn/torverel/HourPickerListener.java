/*
 * Copies each new value of the hour picker into the entry screen's hour field and recomputes its
 * summary at once.
 */
package cn.torverel;

import android.widget.NumberPicker;

final class HourPickerListener implements NumberPicker.OnValueChangeListener {

	final SalaOtSetActivity activity;

	HourPickerListener(final SalaOtSetActivity screen) {
		this.activity = screen;
	}

	@Override
	public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
		this.activity.hour = newVal;
		this.activity.updateSummary();
	}
}
