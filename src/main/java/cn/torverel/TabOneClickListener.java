package cn.torverel;

import android.view.View;

class TabOneClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  TabOneClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
    
  }

  public final void onClick(View view)
  {
	  SalaMsgActivity.showPickPanel(activity, 1);
  }
}
