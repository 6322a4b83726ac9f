/*
 * Delayed step of DeleteSelectedTipsListener that hides backLayout once its 300 ms exit animation
 * has had time to run.
 */
package cn.torverel;

import android.view.View;

final class HideInfoPanelRunnable implements Runnable {

	HideInfoPanelRunnable(DeleteSelectedTipsListener deleteselectedtipslistener) {
		outer = deleteselectedtipslistener;
	}

	@Override
	public final void run() {

		outer.outer.backLayout.setVisibility(View.GONE);
	}

	final DeleteSelectedTipsListener outer;
}
