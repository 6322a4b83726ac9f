/*
 * Runnable posted by MessagePollThread that makes the activity reload its share info.
 */
package cn.torverel;

final class RefreshTask implements Runnable {
	final MessagePollThread pollThread;

	RefreshTask(MessagePollThread pollThread) {
		this.pollThread = pollThread;
	}

	@Override
	public final void run() {
		pollThread.activity.refreshShareInfo();
	}
}
