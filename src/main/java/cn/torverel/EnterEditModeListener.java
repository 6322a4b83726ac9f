package cn.torverel;

import android.view.View;
import android.widget.Toast;

class EnterEditModeListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  EnterEditModeListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    if(SalaMsgActivity.collectSelectedText(activity))
    {
      activity.shareMode = true;
      activity.compareBar.setVisibility(View.GONE);
      activity.headerLayout.setVisibility(View.VISIBLE);
    } else
    {
      Toast.makeText(activity.getApplicationContext(), "请选择工资信息", Toast.LENGTH_SHORT).show();
    }
  }
}
