package cn.torverel;

import android.view.View;

final class ModeClickListener implements View.OnClickListener {
	final SaladvActivity activity;

	ModeClickListener(SaladvActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.saladv_mode_1:
			if (activity.mode != 1) {
				activity.mode = 1;
				SaladvActivity.updateModeViews(activity);
			}
			break;
		case R.id.saladv_mode_2:
			if (activity.mode != 2) {
				activity.mode = 2;
				SaladvActivity.updateModeViews(activity);
			}
			break;
		case R.id.saladv_mode_3:
			if (activity.mode != 3) {
				activity.mode = 3;
				SaladvActivity.updateModeViews(activity);
			}
			break;
		case R.id.saladv_mode_4:
			if (activity.mode != 4) {
				activity.mode = 4;
				SaladvActivity.updateModeViews(activity);
			}
			break;
		}
	}
}
