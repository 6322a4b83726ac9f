package cn.torverel;

import android.view.View;

class EmptyClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  EmptyClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {

  }
}
