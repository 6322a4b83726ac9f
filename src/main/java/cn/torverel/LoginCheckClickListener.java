package cn.torverel;

import android.view.View;

class LoginCheckClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  LoginCheckClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
  	String acclist=SalaPrefs.getMyAccList(activity.getApplicationContext());
  	String myorder=SalaPrefs.getOrder(activity.getApplicationContext());
  	int p=acclist.indexOf(myorder);
  	if(p!=-1)
  	{
  		activity.shareMode = false;
		activity.compareBar.setVisibility(View.GONE);
		activity.headerLayout.setVisibility(View.VISIBLE);
  	}
  	else	
  		SalaMsgActivity.showPickPanel(activity, 2);
  }
}
