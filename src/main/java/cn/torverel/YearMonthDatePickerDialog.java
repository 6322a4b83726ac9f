/*
 * A DatePickerDialog whose title shows the year and month and is kept current by onDateChanged. On
 * Honeycomb and later it hides one of the picker's three spinners, chosen by view id order. Two
 * helpers add the positive and negative buttons through setButton and setButton2.
 */
package cn.torverel;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public final class YearMonthDatePickerDialog extends DatePickerDialog {
    public YearMonthDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener, int year, int month, int dayOfMonth) {
        // super must run first, and the title set next replaces any title the superclass gave.
        super(context, onDateSetListener, year, month, dayOfMonth);
        // Months are zero-based, so month + 1 is shown. For example, month = 0 gives month 1.
        setTitle(new StringBuilder(String.valueOf(year)).append("\u5e74").append(month + 1).append("\u6708").toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Hide the spinner whose id lies between the other two
            int id = ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(0).getId();
            // The lookup goes through getDatePicker(), then child 0, then child 0, then children 0
            // to 2. It requires that nesting: a different layout throws ClassCastException, or
            // NullPointerException when a child is missing.
            int id2 = ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(1).getId();
            int id3 = ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).getId();
            // For example, ids 10, 30 and 20 hide child 2, since 20 lies between 10 and 30. If two
            // ids are equal, no strict test holds and nothing is hidden.
            if ((id > id2 && id < id3) || (id > id3 && id < id2)) {
                ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            } else if ((id2 > id && id2 < id3) || (id2 > id3 && id2 < id)) {
                ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else if ((id3 > id2 && id3 < id) || (id3 > id && id3 < id2)) {
                ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * setButton with text and a listener fills the positive button slot (BUTTON_POSITIVE).
     */
    public final void addPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
        setButton(str, onClickListener);
    }

    /**
     * setButton2 fills the negative button slot (BUTTON_NEGATIVE).
     */
    public final void addNegativeButton(String str, DialogInterface.OnClickListener onClickListener) {
        setButton2(str, onClickListener);
    }

    /**
     * super runs first so DatePickerDialog's own handling still happens. The title is then rebuilt
     * with month + 1, as in the constructor, so moving to month 11 shows 12.
     */
    public final void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
        super.onDateChanged(datePicker, year, month, dayOfMonth);
        setTitle(new StringBuilder(String.valueOf(year)).append("\u5e74").append(month + 1).append("\u6708").toString());
    }
}
