package cn.torverel;

import android.view.View;

class ClearSelectionListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  ClearSelectionListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
    if(activity.compareMode)
    {
      activity.compareMode = false;
      activity.compareSelected.clear();
      activity.adapter.notifyDataSetChanged();
    } else
    {
      activity.checkedPositions.clear();
      if(activity.adapter != null)
        activity.adapter.notifyDataSetChanged();
    }
  }
}
