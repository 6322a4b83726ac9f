/*
 * Hides the activity's upload row with the fade_out_top animation, then sets it GONE through a
 * HideAfterDelayRunnable.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FadeOutClickListener implements View.OnClickListener {
	final SalaPlanActivity activity;

	FadeOutClickListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Animation animation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.fade_out_top);
		activity.uploadRow.startAnimation(animation);
		// The 500 ms delay lets the fade play before the row is removed from layout.
		activity.handler.postDelayed(new HideAfterDelayRunnable(this), 500L);
	}

}
