/*
 * Handles the month picked in the all-records date dialog: it sets year and month on a shared
 * Calendar, stores that month on the activity as text and reloads the records.
 */
package cn.torverel;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class AllDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final Calendar calendar;
	final SalaOTAllActivity activity;

	AllDateSetListener(final SalaOTAllActivity screen, final Calendar c1) {
		this.activity = screen;
		this.calendar = c1;

	}


	@Override
	public final void onDateSet(final DatePicker view, final int year, final int monthOfYear,
			final int dayOfMonth) {
		this.calendar.set(Calendar.YEAR, year);
		this.calendar.set(Calendar.MONTH, monthOfYear);

		// The day is never set, so only year and month count; "M" prints no leading zero, so
		// monthOfYear 0 gives month 1.
		this.activity.selectedMonth = SalaOTAllActivity.formatDate(this.calendar.getTime(), "yyyy-M");
		this.activity.loadRecords();
	}

}
