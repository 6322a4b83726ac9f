/*
 * Starts a plan upload when the data file exists and shows a progress bar reset to zero; otherwise
 * it toasts that the data path could not be found.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

final class UploadClickListener implements View.OnClickListener {

	final SalaPlanActivity activity;

	UploadClickListener(final SalaPlanActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {
		if (this.activity.dataFileExists) {
			// 上传到云端
			if (SalaPrefs.offlineMode) {

				Toast.makeText(this.activity.getApplicationContext(),
						"正在传输,请稍后重试", Toast.LENGTH_SHORT).show();
			} else {
				SalaPrefs.offlineMode = true;
				this.activity.syncProgress.setProgress(0);
				this.activity.syncProgress.setVisibility(View.VISIBLE);
				new UploadThread(this).start();
			}

		} else {
			Toast.makeText(this.activity.getApplicationContext(),
					"数据库路径检索失败,请退出重试", Toast.LENGTH_SHORT).show();
		}
	}
}
