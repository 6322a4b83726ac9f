package cn.torverel;

import android.view.View;

class ExitEditModeListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  ExitEditModeListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.shareMode = false;
    activity.compareBar.setVisibility(View.GONE);
    activity.headerLayout.setVisibility(View.VISIBLE);
  }
}
