package cn.torverel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MsgUpdateReceiver extends BroadcastReceiver {

	final SalaMsgActivity activity;

	MsgUpdateReceiver(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!intent.getAction().equals("com.android.flypigeon.hasMsgUpdated"))
			return;
		String err = intent.getStringExtra("err");
		// Start, finish and timeout each call updateUploadProgress with different flags;
		// "sala_getmsg" only redraws the list, and other values are ignored.
		if (err.equals("sala_msg_up")) {

			SalaMsgActivity.updateUploadProgress(activity, false, "1");

		} else if (err.equals("sala_msg_up_fin")) {

			SalaMsgActivity.updateUploadProgress(activity, true, "1");

		} else if (err.equals("sala_msg_up_timeout")) {

			SalaMsgActivity.updateUploadProgress(activity, false, "0");

		} else if (err.equals("sala_getmsg") && activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
