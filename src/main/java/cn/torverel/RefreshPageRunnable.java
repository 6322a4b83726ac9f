package cn.torverel;

import android.util.Log;

class RefreshPageRunnable implements Runnable {

	final TitleRotateThread thread;

	RefreshPageRunnable(TitleRotateThread tt)
	{
		thread = tt;
	}

	public final void run()
	{
		try
		{
			new AdUpdateRunnable(thread.activity).run();
		}
		catch(Exception e)
		{
			Log.e("sala","err",e);
		}
	}
}
