package cn.torverel;

import android.view.View;
import android.widget.Toast;

class DeleteClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  DeleteClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
    if(SalaMsgActivity.collectSelectedText(activity))
      SalaMsgActivity.showDeleteDialog(activity);
    else
      Toast.makeText(activity.getApplicationContext(), "请选择工资信息", Toast.LENGTH_SHORT).show();
  }
}
