/*
 * Maps the four mode buttons to ratings 1 to 4 on SaladvActivity and calls refreshRatingStyles
 * only when the choice actually changes.
 */
package cn.torverel;

import android.view.View;

final class ModeClickListener implements View.OnClickListener {
	final SaladvActivity activity;

	ModeClickListener(SaladvActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		// Ids other than the four mode buttons change nothing. Tapping the mode already selected,
		// such as mode 2 when selectedRating is 2, skips the refresh. SubmitThread later reads
		// selectedRating to pick the category label.
		switch (v.getId()) {
		case R.id.sala_mode1:
			if (activity.selectedRating != 1) {
				activity.selectedRating = 1;
				SaladvActivity.refreshRatingStyles(activity);
			}
			break;
		case R.id.sala_mode2:
			if (activity.selectedRating != 2) {
				activity.selectedRating = 2;
				SaladvActivity.refreshRatingStyles(activity);
			}
			break;
		case R.id.sala_mode3:
			if (activity.selectedRating != 3) {
				activity.selectedRating = 3;
				SaladvActivity.refreshRatingStyles(activity);
			}
			break;
		case R.id.sala_mode4:
			if (activity.selectedRating != 4) {
				activity.selectedRating = 4;
				SaladvActivity.refreshRatingStyles(activity);
			}
			break;
		}
	}
}
