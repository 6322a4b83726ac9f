/*
 * Delayed step of CancelSelectionListener that hides backLayout once its 300 ms exit animation has
 * had time to run.
 */
package cn.torverel;

import android.view.View;

final class HideToolbarRunnable implements Runnable {

	HideToolbarRunnable(CancelSelectionListener cancelselectionlistener) {
		outer = cancelselectionlistener;
	}

	@Override
	public final void run() {

		outer.outer.backLayout.setVisibility(View.GONE);
	}

	final CancelSelectionListener outer;
}
