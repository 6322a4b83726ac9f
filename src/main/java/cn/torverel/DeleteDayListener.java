package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Confirm handler for deleting the current day. It removes the day from the stored day list, then
 * rebuilds and swaps in the calendar view.
 */
final class DeleteDayListener implements android.content.DialogInterface.OnClickListener {

	DeleteDayListener(DeleteNoteClickListener deletenoteclicklistener) {
		outer = deletenoteclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
	
		SharedPreferences setting = outer.activity.getSharedPreferences("st_ot", Context.MODE_PRIVATE);
		String s = setting.getString("ot_day", "");
		SharedPreferences.Editor editor = setting.edit();
		// Removes the day with its "###", so that a day such as 2024-1-11 keeps its entry when
		// 2024-1-1 is deleted, and blanks the day's record so that no mark stays. When ot_day is
		// absent, the default "" stays empty.
		editor.putString("ot_day",s.replaceAll(outer.activity.lastDate + "###", ""));
		editor.putString(outer.activity.lastDate, "");
		editor.commit();
		outer.activity.buildCalendarGrid();
		
		outer.activity.calendarAdapter = new CalendarAdapter(outer.activity, outer.activity.getResources(), outer.activity.monthOffset,
												outer.activity.currentYear, outer.activity.currentMonth, outer.activity.currentDay);
		outer.activity.calendarGrid.setAdapter(outer.activity.calendarAdapter); 
		outer.activity.calendarAdapter.setSelectedDate(outer.activity.lastDate);
		// Adding at index 1 and then removing index 0 leaves the new calendar in slot 0.
		outer.activity.flipper.addView(outer.activity.calendarGrid, 1);
		outer.activity.flipper.removeViewAt(0); 
		
		Toast.makeText(outer.activity.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	
	}

	final DeleteNoteClickListener outer;
}
