package cn.torverel;

import android.graphics.Bitmap;
import android.util.Log;

class TitleRotateThread extends Thread
{

  final SalaMsgActivity activity;

  TitleRotateThread(SalaMsgActivity salamsgactivity)
  {
    super();
    activity = salamsgactivity;
  }

  public final void run()
{
	while(activity.bannersReady)
    {
		if(activity.bannersReady)
		{
			activity.bannerPos++;
			if(activity.bannerPos>=activity.bannerList.size())
			{
				activity.bannerPos=0;
	        	//转开
				if((activity.bannerList.size()==1&&activity.bannerIndex>1)||
	        		 ((activity.bannerList.size()>0)&&activity.bannerIndex>2))
	        {	
					SalaMsgActivity.stopBanners(activity);
					activity.handler.post(new FlipOutRunnable(this));
      		    return;
	        }
			else
				activity.bannerIndex++;
		}
			
		Log.d("sala","title:"+activity.bannerList.get(activity.bannerPos).getName());
		if(activity.bannerList.get(activity.bannerPos).getName()!=null
			&&activity.bannerList.get(activity.bannerPos).getName().indexOf("http")!=-1)	
		{
			String url=activity.bannerList.get(activity.bannerPos).getName().substring(activity.bannerList.get(activity.bannerPos).getName().indexOf("http"));
			if((SalaPrefs.defaultBitmap=(Bitmap) activity.positionCache.get(url))==null)
            {
            	SalaPrefs.defaultBitmap = ServerClient.loadBitmap(url,activity.getApplicationContext());
            	activity.positionCache.put(url, SalaPrefs.defaultBitmap);                	
            }
		}
		activity.handler.post(new RefreshPageRunnable(this));
    }    	
    try {
			Thread.sleep(10000);
		} catch (Exception exception) { }
    }
}
}
