package cn.torverel;

import android.view.View;

final class TuyaTabClickListener implements View.OnClickListener {
	final TuyaActivity activity;

	TuyaTabClickListener(TuyaActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuya_tab_0:
			activity.tuyaView.selectTab(0);

			TuyaActivity.showPage(activity, 0);
			break;
		case R.id.tuya_tab_1:
			activity.tuyaView.selectTab(1);

			TuyaActivity.showPage(activity, 1);
			break;
		case R.id.tuya_tab_2:
			activity.tuyaView.selectTab(2);

			TuyaActivity.showPage(activity, 2);
			break;
		case R.id.tuya_tab_3:
			activity.tuyaView.selectTab(3);

			TuyaActivity.showPage(activity, 3);
			break;
		case R.id.tuya_tab_4:
			activity.tuyaView.selectTab(4);

			TuyaActivity.showPage(activity, 4);
			break;
		case R.id.tuya_tab_5:
			activity.tuyaView.selectTab(5);

			TuyaActivity.showPage(activity, 5);
			break;
		case R.id.tuya_tab_6:
			activity.tuyaView.selectTab(6);

			TuyaActivity.showPage(activity, 6);
			break;
		}
	}
}
