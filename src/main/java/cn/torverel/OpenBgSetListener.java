package cn.torverel;

import android.content.Intent;
import android.view.View;

class OpenBgSetListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  OpenBgSetListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
    Intent intent = new Intent(activity.getApplicationContext(), SalaBGsetActivity.class);
    activity.startActivity(intent);
  }
}
