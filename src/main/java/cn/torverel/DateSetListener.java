package cn.torverel;

import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener
  implements android.app.DatePickerDialog.OnDateSetListener
{

	private final Calendar calendar;

	final DatePickerClickListener parent;

	DateSetListener(DatePickerClickListener dd,Calendar calendar)
	{
		parent=dd;
		this.calendar=calendar;
	}

	public final void onDateSet(DatePicker datepicker, int year, int month, int day)
	{
		calendar.set(Calendar.YEAR, year);   
        calendar.set(Calendar.MONTH, month);   
        String yearMonth=SalaMsgActivity.formatDate(calendar.getTime(), "yyyy-M");
        String yearMonthArr[]=yearMonth.split("-");
        parent.activity.year=yearMonthArr[0];
        parent.activity.month=yearMonthArr[1];
	}
}
