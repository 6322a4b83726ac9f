/*
 * Each of the seven tab buttons sets the pen color index to its tab number and shows the matching
 * page. For example, tab 3 calls setPenColor(3) and then showPage(activity, 3).
 */
package cn.torverel;

import android.view.View;

final class TuyaTabClickListener implements View.OnClickListener {
	final TuyaActivity activity;

	TuyaTabClickListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		// Ids other than the seven tabs fall through the switch and change nothing.
		switch (v.getId()) {
		case R.id.tuya_tab_0:
			activity.tuyaView.setPenColor(0);

			TuyaActivity.showPage(activity, 0);
			break;
		case R.id.tuya_tab_1:
			activity.tuyaView.setPenColor(1);

			TuyaActivity.showPage(activity, 1);
			break;
		case R.id.tuya_tab_2:
			activity.tuyaView.setPenColor(2);

			TuyaActivity.showPage(activity, 2);
			break;
		case R.id.tuya_tab_3:
			activity.tuyaView.setPenColor(3);

			TuyaActivity.showPage(activity, 3);
			break;
		case R.id.tuya_tab_4:
			activity.tuyaView.setPenColor(4);

			TuyaActivity.showPage(activity, 4);
			break;
		case R.id.tuya_tab_5:
			activity.tuyaView.setPenColor(5);

			TuyaActivity.showPage(activity, 5);
			break;
		case R.id.tuya_tab_6:
			activity.tuyaView.setPenColor(6);

			TuyaActivity.showPage(activity, 6);
			break;
		}
	}
}
