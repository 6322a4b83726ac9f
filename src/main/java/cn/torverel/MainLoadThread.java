/*
 * Fetches a configuration string from the server on a background thread, stores its fields through
 * SalaPrefs, then either starts MainRefreshThread or asks the activity to fetch again with the
 * next step. The reply is split on "~~" into up to six fields: a "$$"-joined pair for setSysUrl,
 * then the values for setMsgUrls, setQmUrl, setWzUrl, setHttpsFlag and setOpUrl in that order.
 */
package cn.torverel;

import android.util.Log;

final class MainLoadThread extends Thread {
	final MainActivity activity;
	private final int step;

	MainLoadThread(MainActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public final void run() {
		String res=null;
		try {
			res = ServerClient
					.fetchFromServer(step, activity.getApplicationContext());
			if (res != null && res.length() > 0) {
				String[] items = res.split("~~", -1);
				if (items.length > 0) {
					String str = items[0];
					String[] arr = str.split("\\$\\$", -1);
					SalaPrefs.setSysUrl(arr[0], arr[1],
							activity.getApplicationContext());
				}
				if (items.length > 1) {
					SalaPrefs.setMsgUrls(items[1],
							activity.getApplicationContext());
				}
				if (items.length > 2) {
					SalaPrefs
							.setQmUrl(items[2], activity.getApplicationContext());
				}
				if (items.length > 3) {
					SalaPrefs.setWzUrl(items[3], activity.getApplicationContext());
				}
				if (items.length > 4) {
					SalaPrefs.setHttpsFlag(items[4], activity.getApplicationContext());
				}
				if (items.length > 5) {
					SalaPrefs.setOpUrl(items[5], activity.getApplicationContext());
				}
			}
		} catch (Exception e) {
			// An exception in any setter skips the later fields but res keeps its value, so a
			// non-empty reply still takes the refresh branch below.
			Log.e("sala", "err", e);
		}
		// Example: a failed step 0 calls fetchData(1), a failed step 1 calls fetchData(2), and a
		// failure at step 2 or above starts MainRefreshThread just as a success does.
		if (res==null || res.equals("") || res.equals("timeout")) {
			if(step>=2){
				new MainRefreshThread(this).start();
			}else{
				activity.fetchData(step+1);
			}
		}else{
			new MainRefreshThread(this).start();
		}
	}
}
