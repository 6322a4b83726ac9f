package cn.torverel;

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
	
		SharedPreferences setting = outer.activity.getSharedPreferences("st_ot", 0);
		String s = setting.getString("ot_day", "");
		SharedPreferences.Editor editor = setting.edit();
		// replaceAll reads dayKey as a regular expression and removes every match. When ot_day is
		// absent, the default "" stays empty.
		editor.putString("ot_day",s.replaceAll(outer.activity.dayKey, ""));
		editor.commit();
		outer.activity.onDaysChanged();
		
		outer.activity.calendarAdapter = new CalendarAdapter(outer.activity, outer.activity.getResources(), outer.activity.jumpMonth,
												outer.activity.year, outer.activity.month, outer.activity.day);
		outer.activity.calendarView.setAdapter(outer.activity.calendarAdapter); 
		outer.activity.showDate(outer.activity.selectedDate);
		// Adding at index 1 and then removing index 0 leaves the new calendar in slot 0.
		outer.activity.container.addView(outer.activity.calendarView, 1);
		outer.activity.container.removeViewAt(0); 
		
		Toast.makeText(outer.activity.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	
	}

	final DeleteNoteClickListener outer;
}
