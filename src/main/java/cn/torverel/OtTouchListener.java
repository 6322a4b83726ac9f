/*
 * Forwards every touch on its view to the activity's gestureDetector and returns its result, so
 * the event counts as consumed only when the detector handles it.
 */
package cn.torverel;

import android.view.MotionEvent;
import android.view.View;

final class OtTouchListener implements View.OnTouchListener {
	final SalaOTActivity activity;

	OtTouchListener(SalaOTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
