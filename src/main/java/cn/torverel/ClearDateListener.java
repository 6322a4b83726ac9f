package cn.torverel;

import android.content.DialogInterface;

class ClearDateListener
  implements android.content.DialogInterface.OnClickListener
{

	final DatePickerClickListener parent;

	ClearDateListener(DatePickerClickListener dd)
	{
		parent=dd;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
        parent.activity.keyword="";
        SalaMsgActivity.reloadRecords(parent.activity, false);
        //关闭对话框  
        dialogInterface.dismiss();
	}
}
