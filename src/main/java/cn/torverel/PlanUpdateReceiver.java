/*
 * Listens for the hasMsgUpdated action and reads its err extra as an upload status for the plan
 * screen.
 */
package cn.torverel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Maps upload status broadcasts to updateUploadProgress; unknown statuses are ignored.
 */
final class PlanUpdateReceiver extends BroadcastReceiver {
	final SalaPlanActivity activity;

	PlanUpdateReceiver(SalaPlanActivity home) {
		activity = home;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String actionName = intent.getAction();
		if (actionName.equals("com.android.flypigeon.hasMsgUpdated")) {
			String status = intent.getStringExtra("err");
			// plan_up passes false and "1", plan_up_fin passes true and "1", and plan_up_timeout
			// passes false and "0" as the second and third arguments.
			if (status.equals("plan_up")) {
				SalaPlanActivity.updateUploadProgress(activity, false, "1");
			} else if (status.equals("plan_up_fin")) {
				SalaPlanActivity.updateUploadProgress(activity, true, "1");
			} else if (status.equals("plan_up_timeout")) {
				SalaPlanActivity.updateUploadProgress(activity, false, "0");
			}
		}
	}
}
