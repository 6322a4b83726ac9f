/*
 * Starts a DbDownloadThread when the activity's data file exists, setting SalaPrefs.offlineMode
 * first; a press while the flag is set, or without the file, only shows a toast.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

final class PlanSyncClickListener implements View.OnClickListener {
	final SalaPlanActivity activity;

	PlanSyncClickListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.dataFileExists) {
			if (!SalaPrefs.offlineMode) {
				SalaPrefs.offlineMode = true;
				new DbDownloadThread(this).start();
			} else {
				Toast.makeText(activity.getApplicationContext(), "正在传输,请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "数据库路径检索失败,请退出重试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
