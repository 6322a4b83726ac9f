/*
 * Runnable posted after the city lookup that writes the stored city into the activity's query
 * input, then calls updateCityTitle.
 */
package cn.torverel;

final class TitleUpdateTask implements Runnable {
	final NetworkSyncThread syncThread;

	TitleUpdateTask(NetworkSyncThread syncThread) {
		this.syncThread = syncThread;
	}

	@Override
	public final void run() {
		syncThread.activity.queryInput.setText(SalaPrefs.getCity(syncThread.activity
				.getApplicationContext()));
		SalaAcitvity.updateCityTitle(syncThread.activity);
	}
}
