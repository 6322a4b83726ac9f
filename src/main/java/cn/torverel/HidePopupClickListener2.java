package cn.torverel;

import android.view.View;

class HidePopupClickListener2
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  HidePopupClickListener2(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
  }
}
