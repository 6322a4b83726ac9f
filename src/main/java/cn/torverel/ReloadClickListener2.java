package cn.torverel;

import android.view.View;

/**
 * Opens the month picker of the calendar. All the work happens in showDatePicker().
 */
final class ReloadClickListener2 implements android.view.View.OnClickListener {

	ReloadClickListener2(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onClick(View view) {
		outer.showDatePicker();
	}

	final SalaTipActivity outer;
}
