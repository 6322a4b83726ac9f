package cn.torverel;

import android.view.View;

class ReloadClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  ReloadClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
    activity.reloadData();
  }
}
