package cn.torverel;

import android.view.View;

class HidePopupClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  HidePopupClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
  }
}
