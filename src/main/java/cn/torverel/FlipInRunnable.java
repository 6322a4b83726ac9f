package cn.torverel;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FlipInRunnable implements Runnable {

	final FlipOutRunnable runnable;

	FlipInRunnable(FlipOutRunnable ff)
	{
		runnable = ff;
	}

	public final void run()
	{
		runnable.thread.activity.bannerText.setVisibility(View.VISIBLE);
		runnable.thread.activity.bannerImage.setVisibility(View.GONE);
		runnable.thread.activity.bannerText.setText(SalaPrefs.getOrderPhone(runnable.thread.activity.getApplicationContext()));
		runnable.thread.activity.bannerText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		Animation sp = AnimationUtils.loadAnimation(runnable.thread.activity.getApplicationContext(), R.anim.flip_in);
		runnable.thread.activity.bannerPanel.startAnimation(sp);
	}
}
