/*
 * Swaps the menu list for the content panel, then fades the content panel in with R.anim.fade. It
 * changes views, so it has to run on the UI thread.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SwitchToContentRunnable implements Runnable {
	final SalaAcitvity activity;

	SwitchToContentRunnable(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.menuList.setVisibility(View.GONE);
		// The panel is made visible before its animation starts, so the fade is seen.
		activity.contentPanel.setVisibility(View.VISIBLE);
		Animation amin = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade);
		activity.contentPanel.startAnimation(amin);
	}

}
