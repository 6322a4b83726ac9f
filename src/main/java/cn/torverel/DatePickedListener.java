/*
 * Reacts to a date chosen in the picker by recomputing the offsets from the activity's current
 * year and month, then building a fresh calendar adapter and grid and swapping the grid into the
 * flipper. The new grid is added at index 1 before index 0 is removed, so the flipper is never
 * left without a page during the swap.
 */
package cn.torverel;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final SalaTipActivity activity;
    private final Calendar calendar;

    DatePickedListener(SalaTipActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    public final void onDateSet(DatePicker param1, int year, int month, int day) {
        // The day field is left as it was.
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
        // The picked year and month are read back through a "yyyy-MM" string, so mo is the month
        // number as formatted rather than the picker's month argument.
        String str = SalaTipActivity.formatDate(this.calendar.getTime(), "yyyy-MM");
        String[] mn = str.split("-");
        Integer yo = Integer.parseInt(mn[0]);
        Integer mo = Integer.parseInt(mn[1]);
        // For example, with weekOffset 1, currentMonth 3 and mo 11, monthOffset = -(3 - 11) - 12 =
        // -4.
        this.activity.weekOffset = this.activity.currentYear -yo;
        this.activity.monthOffset = (-(this.activity.currentMonth - mo) - (this.activity.weekOffset * 12));
        Log.d("sala", "jumm:" + mo);
        this.activity.calendarAdapter = new CalendarAdapter(this.activity, this.activity.getResources(), this.activity.monthOffset, this.activity.currentYear, this.activity.currentMonth, this.activity.currentDay);
        this.activity.buildCalendarGrid();
        this.activity.calendarGrid.setAdapter(this.activity.calendarAdapter);
        this.activity.fillHeader(this.activity.headerText);
        this.activity.flipper.addView(this.activity.calendarGrid, 1);
        this.activity.flipper.removeViewAt(0);
    }
}
