package cn.torverel;

import android.view.View;

import java.util.Calendar;

class DatePickerClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  DatePickerClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  @Override
  public final void onClick(View view)
  {
	// 对话框  
    final Calendar calendar = Calendar.getInstance();   
    calendar.setTime(SalaMsgActivity.parseDate(activity.year+"-"+activity.month));
    
    YearMonthDatePickerDialog dialog = new YearMonthDatePickerDialog(  
        activity,
        new DateSetListener(this,calendar ),   
        calendar.get(Calendar.YEAR),   
        calendar.get(Calendar.MONTH),   
        calendar.get(Calendar.DAY_OF_MONTH)); 
    dialog.addPositiveButton("搜索", 
    		new SearchDateListener(this,dialog));
    dialog.addNegativeButton("全部记录",
    		new ClearDateListener(this));
    dialog.show();
  }
}
