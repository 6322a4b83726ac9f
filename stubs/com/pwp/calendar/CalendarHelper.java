/*
 * Stand-in for the pwp calendar's Gregorian helper (com.pwp.calendar.CalendarHelper), which no
 * registry serves: month lengths and the weekday of a month's first day.
 */
package com.pwp.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarHelper {

    /** Days in month (1-12); month 0 is the December before, as its callers pass month - 1. */
    public int getDaysOfMonth(boolean leapYear, int month) {
        switch (month) {
            case 2:
                return leapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** Weekday of the first day of month (1-12), 0 = Sunday to 6 = Saturday. */
    public int getWeekdayOfMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }
}
