/*
 * Worker thread that fetches a page from ServerClient.getBaiduMapPage. It cuts out the escaped
 * text between "#:#" and "##5e02", joins and upper-cases its hex digits, stores the result of
 * StringCodec.decodeHex with SalaPrefs.setCity, and posts TitleUpdateTask. Null, "timeout" or any
 * exception ends the run silently.
 */
package cn.torverel;

final class NetworkSyncThread extends Thread {
	final SalaAcitvity activity;

	NetworkSyncThread(SalaAcitvity acitvity) {
		activity = acitvity;
	}

	@Override
	public final void run() {
		try {
			String str = ServerClient.getBaiduMapPage();

			if ((str == null) || (str.equals("timeout"))) {
				return;
			}
			str = str.replace('\\', '#').replaceAll("\"", "").replaceAll("u", "");
			int startIndex = str.indexOf("#:#");
			int endIndex = str.indexOf("##5e02", startIndex);
			String ss = str.substring(startIndex + 3, endIndex).replaceAll("#", "").toUpperCase();

			if (ss == null) {
				return;
			}
			SalaPrefs.setCity(StringCodec.decodeHex(ss), activity.getApplicationContext());
			activity.handler.post(new TitleUpdateTask(this));
			return;
		} catch (Exception e) {
		}
	}
}
