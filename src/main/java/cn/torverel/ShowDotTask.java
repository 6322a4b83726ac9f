/*
 * Runnable posted by MessagePollThread that shows the activity's red dot view and redraws its tab
 * menu adapter.
 */
package cn.torverel;

import android.view.View;

final class ShowDotTask implements Runnable {
	final MessagePollThread pollThread;

	ShowDotTask(MessagePollThread pollThread) {
		this.pollThread = pollThread;
	}

	@Override
	public final void run() {
		pollThread.activity.redDotView.setVisibility(View.VISIBLE);
		pollThread.activity.menuAdapter.notifyDataSetChanged();
	}
}
