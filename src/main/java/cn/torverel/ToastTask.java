/*
 * Runnable that carries a message from MessagePollThread to SalaAcitvity.showToast, on the thread
 * of the handler it is posted to.
 */
package cn.torverel;

final class ToastTask implements Runnable {
	final MessagePollThread pollThread;
	private final String message;

	ToastTask(MessagePollThread pollThread, String message) {
		this.pollThread = pollThread;
		this.message = message;
	}

	@Override
	public final void run() {
		SalaAcitvity.showToast(pollThread.activity, message);
	}
}
