package cn.torverel;

import android.util.Log;

class DateFilterTask
  implements Runnable
{

  final SalaMsgActivity activity;
  private final boolean clear;

  DateFilterTask(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
    clear = true;
  }

  public final void run()
  {
	  Log.d("sala","日期过滤:"+activity.keyword);
      SalaMsgActivity.reloadRecords(activity, clear);
  }
}
