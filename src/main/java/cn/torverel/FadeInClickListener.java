/*
 * Reveals the activity's upload row with the fade_in_top animation.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FadeInClickListener implements View.OnClickListener {
	final SalaPlanActivity activity;

	FadeInClickListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Animation animation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.fade_in_top);
		activity.uploadRow.startAnimation(animation);
		// Visibility is set right away; unlike the fade-out, no delay is needed.
		activity.uploadRow.setVisibility(View.VISIBLE);
	}

}
