/*
 * Before each draw, checks TuyaView's bitmap. If either bitmap dimension is still zero, it sets
 * the bitmap to the view's measured size and resets the canvas.
 */
package cn.torverel;

import android.view.ViewTreeObserver;

final class TuyaLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final TuyaActivity activity;

	TuyaLayoutListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final boolean onPreDraw() {
		if (activity.tuyaView.getBitmapHeight() == 0
				|| activity.tuyaView.getBitmapWidth() == 0) {
			int viewHeight = activity.tuyaView.getMeasuredHeight();
			int viewWidth = activity.tuyaView.getMeasuredWidth();

			activity.tuyaView.setBitmapHeight(viewHeight);
			activity.tuyaView.setBitmapWidth(viewWidth);
			activity.tuyaView.resetCanvas();
		}
		// Returning true lets the draw go ahead. Once both dimensions are nonzero the block is
		// skipped, but a zero measured size leaves it to try again on the next pass.
		return true;
	}
}
