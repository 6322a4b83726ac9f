/*
 * Applies a month chosen in the date picker: it sets year and month on the shared calendar, stores
 * both as strings on the activity, updates the labels and reloads the data for that month.
 */
package cn.torverel;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class PlanDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final Calendar calendar;
	final SalaPlanActivity activity;

	PlanDateSetListener(SalaPlanActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		// "yyyy-MM" zero-pads the month, e.g. monthOfYear 2 yields month "03".
		String mistakeMouth = SalaPlanActivity.formatDate(calendar.getTime(),
				"yyyy-MM");
		// Splitting the yyyy-MM text on its dash yields the year and the zero-padded month as
		// separate strings.
		String[] mouths = mistakeMouth.split("-");
		activity.year = mouths[0];
		activity.month = mouths[1];
		activity.yearText.setText(year + "年");
		activity.monthText.setText(activity.month);
		activity.loadData();
	}
}
