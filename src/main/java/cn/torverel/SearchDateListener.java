package cn.torverel;

import android.content.DialogInterface;

class SearchDateListener
  implements android.content.DialogInterface.OnClickListener
{

	private final YearMonthDatePickerDialog dialog;

	final DatePickerClickListener parent;

	SearchDateListener(DatePickerClickListener dd,YearMonthDatePickerDialog dialog)
	{
		parent=dd;
		this.dialog=dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
        parent.activity.keyword=dialog.getDatePicker().getYear()+"-"+(dialog.getDatePicker().getMonth()+1);
        SalaMsgActivity.reloadRecords(parent.activity, false);
        //关闭对话框  
        dialogInterface.dismiss();
	}
}
