package cn.torverel;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FlipOutRunnable implements Runnable {

	final TitleRotateThread thread;

	FlipOutRunnable(TitleRotateThread tt)
	{
		thread = tt;
	}

	public final void run()
	{
		Animation sp = AnimationUtils.loadAnimation(thread.activity.getApplicationContext(), R.anim.flip_out);
		thread.activity.bannerPanel.startAnimation(sp);
		thread.activity.handler.postDelayed(new FlipInRunnable(this), 500);
	}
}
