/*
 * Jumps the calendar screen to a month chosen in a date dialog: it turns the picked year and month
 * into an offset from the current month, rebuilds the adapter and swaps in a new grid without
 * animation.
 */
package cn.torverel;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

final class OtDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final Calendar calendar;
	final SalaOTActivity activity;

	OtDateSetListener(final SalaOTActivity screen, final Calendar c1) {
		this.activity = screen;
		this.calendar = c1;
	}

	@Override
	public final void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		this.calendar.set(Calendar.YEAR, year);
		this.calendar.set(Calendar.MONTH, monthOfYear);
		// The date is formatted as "yyyy-MM" and split on "-" to read back year and month, so
		// pickedMonth runs from 1 to 12.
		final String[] nums = SalaOTActivity.formatDate(this.calendar.getTime(), "yyyy-MM").split("-");
		final int pickedYear = Integer.parseInt(nums[0]);
		final int pickedMonth = Integer.parseInt(nums[1]);
		this.activity.yearOffset = this.activity.currentYear - pickedYear; // 得到年的差值
		// 等于月的差值-年的差值*12
		this.activity.monthOffset = -(this.activity.currentMonth - pickedMonth) - this.activity.yearOffset * 12;
		Log.d("sala", "pickedMonth:" + pickedMonth);
		this.activity.calendarAdapter = new CalendarAdapter(this.activity, this.activity
				.getResources(), this.activity.monthOffset,
				this.activity.currentYear, this.activity.currentMonth,
				this.activity.currentDay);
		this.activity.addGridView();
		this.activity.gridView.setAdapter(this.activity.calendarAdapter);
		this.activity.updateTitle(this.activity.titleView);
		this.activity.viewFlipper.addView(this.activity.gridView, 1);
		// The new grid is added at index 1 and the old one removed at index 0, with no showNext
		// and no animation, unlike the next-month button.
		this.activity.viewFlipper.removeViewAt(0);
	}
}
