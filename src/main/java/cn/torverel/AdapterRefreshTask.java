/*
 * Runnable, posted by MessagePollThread after it saves new entries, that makes the activity's
 * drawer adapter redraw its rows.
 */
package cn.torverel;

final class AdapterRefreshTask implements Runnable {
	final MessagePollThread pollThread;

	AdapterRefreshTask(MessagePollThread pollThread) {
		this.pollThread = pollThread;
	}

	@Override
	public final void run() {
		pollThread.activity.drawerAdapter.notifyDataSetChanged();
	}
}
