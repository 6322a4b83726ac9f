package cn.torverel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Iterator;

class WorkInfoClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  WorkInfoClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
    int i = SalaMsgActivity.getSelectionState(activity);
    if(i == 0)
    {
      GzRecord gzrecord = null;
      Iterator iterator = activity.checkedPositions.keySet().iterator();
      do
      {
        if(!iterator.hasNext())
          break;
        int k = ((Integer)iterator.next()).intValue();
        gzrecord = activity.recordList.get(k);
      } while(true);
      if(gzrecord != null)
      {
        SalaPrefs.setMsgCallback(gzrecord);
        Intent intent = new Intent(activity.getApplicationContext(), SalaReCallActivity.class);
        activity.startActivity(intent);
      } else
      {
        Toast.makeText(activity.getApplicationContext(), "获取工资信息出错,请重试", Toast.LENGTH_SHORT).show();
      }
    } else
    if(i == 2)
    {
      Toast.makeText(activity.getApplicationContext(), "只能选择一条工资信息", Toast.LENGTH_SHORT).show();
    } else
    {
      Toast.makeText(activity.getApplicationContext(), "请选择工资信息", Toast.LENGTH_SHORT).show();
    }
  }
}
