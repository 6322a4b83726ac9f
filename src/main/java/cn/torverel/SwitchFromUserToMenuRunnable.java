/*
 * Swaps the user panel for the menu list, then fades the menu list in with R.anim.fade. It changes
 * views, so it has to run on the UI thread.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SwitchFromUserToMenuRunnable implements Runnable {
	final SalaAcitvity activity;

	SwitchFromUserToMenuRunnable(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.userPanel.setVisibility(View.GONE);
		// The menu list is made visible before its animation starts, so the fade is seen.
		activity.menuList.setVisibility(View.VISIBLE);
		Animation amin = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade);
		activity.menuList.startAnimation(amin);
	}

}
