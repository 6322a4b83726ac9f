package cn.torverel;

import android.widget.Toast;

class WorkDataBusyToast
  implements Runnable
{

  final SalaMsgActivity activity;

  WorkDataBusyToast(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void run()
  {
	  Toast.makeText(activity.getApplicationContext(), "工资数据在处理,请稍后再试", Toast.LENGTH_SHORT).show();
  }
}
