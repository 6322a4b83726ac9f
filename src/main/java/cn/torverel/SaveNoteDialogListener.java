/*
 * Saves the note dialog's title and content for lastDate, then rebuilds the calendar so the change
 * shows. The date is added to the "ot_day" index only when absent, and the note is stored under
 * the date as title, "###", content, overwriting any earlier note.
 */
package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SaveNoteDialogListener implements DialogInterface.OnClickListener {

    final SalaTipActivity activity;

    SaveNoteDialogListener(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences spReader = this.activity.getSharedPreferences("st_ot", Context.MODE_PRIVATE);
        String osl = spReader.getString("ot_day", "");
        SharedPreferences.Editor editor = spReader.edit();
        if (osl.indexOf(this.activity.lastDate + "###") == -1) {
            editor.putString("ot_day", osl + this.activity.lastDate + "###");
        }

        editor.putString(this.activity.lastDate, this.activity.titleEdit.getText().toString() + "###" + this.activity.contentEdit.getText().toString());
        editor.commit();
        this.activity.buildCalendarGrid();
        this.activity.calendarAdapter = new CalendarAdapter(this.activity, this.activity.getResources(), this.activity.monthOffset, this.activity.currentYear, this.activity.currentMonth, this.activity.currentDay);
        this.activity.calendarGrid.setAdapter(this.activity.calendarAdapter);
        this.activity.fillHeader(this.activity.headerText);
        // Adding the new grid at index 1 before removing index 0 replaces the shown page without
        // leaving the flipper empty.
        this.activity.flipper.addView(this.activity.calendarGrid, 1);
        this.activity.flipper.removeViewAt(0);
        dialog.dismiss();
    }
}
