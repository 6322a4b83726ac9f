/*
 * Hides accountPanelTwo, then hands the activity to the crop library's pickImage, which starts an
 * image picker whose result comes back to that activity.
 */
package cn.torverel;

import android.view.View;

final class CropImageClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	CropImageClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanelTwo.setVisibility(View.GONE);
		com.soundcloud.android.crop.Crop.pickImage(activity);
	}

}
