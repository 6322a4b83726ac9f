/*
 * Shows the banner entry at bannerPos in bannerList as text or as an image, then plays the
 * adv_appear animation on the banner panel. An entry whose name is null or lacks "http" is shown
 * as text. Any other entry shows SalaPrefs.defaultBitmap when that bitmap is set, and falls back
 * to text when it is not. Text is underlined only when the entry has a non-empty URL. The runnable
 * reads shared activity fields when it runs, so bannerPos must be a valid index into bannerList at
 * that moment.
 */
package cn.torverel;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

final class AdUpdateRunnable implements Runnable {

	final SalaMsgActivity activity;

	AdUpdateRunnable(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		if (activity.bannerList.get(activity.bannerPos).getName() == null
				|| activity.bannerList.get(activity.bannerPos).getName()
						.indexOf("http") == -1) {
			
			activity.bannerText.setVisibility(View.VISIBLE);
			activity.bannerImage.setVisibility(View.GONE);
			activity.bannerText.setText(activity.bannerList.get(
					activity.bannerPos).getName());
			// setFlags replaces every paint flag, so a linked entry gets the underline with
			// anti-aliasing and an unlinked one only anti-aliasing.
			if (activity.bannerList.get(activity.bannerPos).getUrl() != null
					&& activity.bannerList.get(activity.bannerPos).getUrl()
							.length() > 0) {
				
				activity.bannerText.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				
			} else {
				
				activity.bannerText.getPaint().setFlags(
						Paint.ANTI_ALIAS_FLAG);
				
			}

		} else {
			
			activity.bannerText.setVisibility(View.GONE);
			activity.bannerImage.setVisibility(View.VISIBLE);
			
			if (SalaPrefs.defaultBitmap != null) {
				
				try {
					
					activity.bannerImage
							.setBackgroundDrawable(new BitmapDrawable(
									SalaPrefs.defaultBitmap));
					
				} catch (Exception e) {
					
					// If building the drawable fails, the banner shows neither text nor image,
					// because the text was already hidden above.
					activity.bannerImage.setVisibility(View.GONE);
					Log.e("sala", "err", e);
					
				}
				
			} else {
				
				activity.bannerText.setVisibility(View.VISIBLE);
				activity.bannerImage.setVisibility(View.GONE);

				// The name cannot be null here, since this branch needs it to contain "http". If
				// it also contains "0755" and getOrder is not "0", the stored order phone is shown
				// in its place.
				activity.bannerText
						.setText((activity.bannerList
								.get(activity.bannerPos).getName()
								.indexOf("0755") != -1 && !SalaPrefs.getOrder(
								activity.getApplicationContext()).equals("0")) ? SalaPrefs
								.getOrderPhone(activity.getApplicationContext())
								: activity.bannerList.get(activity.bannerPos)
										.getName());
				if (activity.bannerList.get(activity.bannerPos).getUrl() != null
						&& activity.bannerList.get(activity.bannerPos).getUrl()
								.length() > 0) {
					activity.bannerText.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				} else {
					activity.bannerText.getPaint().setFlags(
							Paint.ANTI_ALIAS_FLAG);
				}
			}
			
		}

		activity.bannerPanel.startAnimation(AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.adv_appear));
		
	}
}
