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
        parent.activity.reloadData2(false);
        //关闭对话框  
        dialogInterface.dismiss();
	}
}
