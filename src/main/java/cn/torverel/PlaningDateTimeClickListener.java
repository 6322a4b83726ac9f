/*
 * Opens the date-time dialog preset from the activity's date and time strings. It splits these on
 * "-" and ":" and falls back to SalaPlaningActivity's currentDate and defaultDate values when a
 * part is missing or not numeric.
 */
package cn.torverel;

import android.view.View;

final class PlaningDateTimeClickListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    PlaningDateTimeClickListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View view) {
        String datePicked[] = activity.date.split("-");
        String timePicked[] = activity.time.split(":");

        int year;
        int month;
        int day;
        int hour;
        int minute;
        try {
            year = Integer.parseInt(datePicked[0]);
            // Stored months are 1-based, while DatePicker.updateDate takes 0-based ones.
            month = Integer.parseInt(datePicked[1]) - 1;
            day = Integer.parseInt(datePicked[2]);
        } catch (Exception e) {
            // Any error in the three date parses, such as a short array or non-digits, replaces
            // all three fields with the fallback.
            String currentDate[] = SalaPlaningActivity.currentDate().split(":");
            year = Integer.parseInt(currentDate[0]);
            month = Integer.parseInt(currentDate[1]) - 1;
            day = Integer.parseInt(currentDate[2]);
        }

        try {
            hour = Integer.parseInt(timePicked[0]);
            minute = Integer.parseInt(timePicked[1]);
        } catch (Exception e) {
            String currentDate[] = SalaPlaningActivity.defaultDate().split(":");
            hour = Integer.parseInt(currentDate[0]);
            minute = Integer.parseInt(currentDate[1]);
        }

        activity.datePicker.updateDate(year, month, day);
        // The 24-hour view matches the hour form the dialog's save handler writes back.
        activity.timePicker.setIs24HourView(true);
        activity.timePicker.setCurrentHour(hour);
        activity.timePicker.setCurrentMinute(minute);
        activity.timeDialog.show();
    }
}
