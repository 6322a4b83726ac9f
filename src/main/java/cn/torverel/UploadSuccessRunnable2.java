/*
 * Runs on the handler after a successful upload: it updates the shown sync time, broadcasts an
 * intent with "err" set to "plan_up_fin" and toasts that the data was saved to the cloud.
 */
package cn.torverel;

import android.content.Intent;
import android.widget.Toast;

final class UploadSuccessRunnable2 implements Runnable {

	final UploadThread task;

	UploadSuccessRunnable2(final UploadThread task) {
		this.task = task;
	}

	public final void run() {
		// 更新时间
		this.task.owner.activity.updateSyncTime();
		// 发送广播
		final Intent intent = new Intent();
		intent.setAction("com.android.flypigeon.hasMsgUpdated");
		intent.putExtra("err", "plan_up_fin");
		this.task.owner.activity.sendBroadcast(intent);
		Toast.makeText(this.task.owner.activity.getApplicationContext(),
				"已保存到云端", Toast.LENGTH_SHORT).show();
	}
}
