/*
 * Dialog button handler that copies the chosen date and time from the activity's pickers into its
 * date and time strings, then shows the date on the label. The date is zero-padded as year-MM-dd,
 * while the time is written as hour:minute:00 with no padding.
 */
package cn.torverel;

import android.content.DialogInterface;

final class PlaningDatePickerListener implements DialogInterface.OnClickListener {

    final SalaPlaningActivity activity;

    PlaningDatePickerListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The picker's month is 0-based, so 1 is added.
        int month = activity.datePicker.getMonth() + 1;
        int day = activity.datePicker.getDayOfMonth();

        // Month and day are padded separately; for example, month index 2 and day 7 give
        // year-03-07, and month index 10 and day 15 give year-11-15.
        if (month < 10) {
            if (day < 10) {
                activity.date = new StringBuilder(String.valueOf(activity.datePicker.getYear()))
                        .append("-0").append(activity.datePicker.getMonth() + 1).append("-0")
                        .append(activity.datePicker.getDayOfMonth()).toString();
            } else {
                activity.date = new StringBuilder(String.valueOf(activity.datePicker.getYear()))
                        .append("-0").append(activity.datePicker.getMonth() + 1).append("-")
                        .append(activity.datePicker.getDayOfMonth()).toString();
            }
        } else if (day < 10) {
            activity.date = new StringBuilder(String.valueOf(activity.datePicker.getYear()))
                    .append("-").append(activity.datePicker.getMonth() + 1).append("-0")
                    .append(activity.datePicker.getDayOfMonth()).toString();
        } else {
            activity.date = new StringBuilder(String.valueOf(activity.datePicker.getYear()))
                    .append("-").append(activity.datePicker.getMonth() + 1).append("-")
                    .append(activity.datePicker.getDayOfMonth()).toString();
        }

        // Minutes are not padded, so hour 9 and minute 5 give "9:5:00"; the date-time click
        // handler splits this on colons and parses the numbers back.
        activity.time = new StringBuilder(String.valueOf(
                activity.timePicker.getCurrentHour())).append(":")
                .append(activity.timePicker.getCurrentMinute()).append(":00").toString();
        activity.dateLabel.setText(activity.date);
    }
}
