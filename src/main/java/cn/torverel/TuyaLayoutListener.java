package cn.torverel;

import android.view.ViewTreeObserver;

final class TuyaLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final TuyaActivity activity;

	TuyaLayoutListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final boolean onPreDraw() {
		if (activity.tuyaView.getViewHeight() == 0
				|| activity.tuyaView.getViewWidth() == 0) {
			int viewHeight = activity.tuyaView.getMeasuredHeight();
			int viewWidth = activity.tuyaView.getMeasuredWidth();

			activity.tuyaView.setViewHeight(viewHeight);
			activity.tuyaView.setViewWidth(viewWidth);
			activity.tuyaView.refreshLayout();
		}
		return true;
	}
}
