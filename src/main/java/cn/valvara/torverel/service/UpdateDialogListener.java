package cn.valvara.torverel.service;

import android.app.Activity;
import android.app.AlertDialog;

import cn.torverel.APP;
import cn.torverel.R;
import cn.torverel.SalaPrefs;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;

public final class UpdateDialogListener extends UpdateManagerListener {

	final Activity activity;

	public UpdateDialogListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNoUpdateAvailable() {
	}

	@Override
	public final void onUpdateAvailable(final String result) {

		// 将新版本信息封装到AppBean中
		final AppBean appBean = getAppBeanFromString(result);

		String versionCode = appBean.getVersionCode();
		boolean validateInt = true;
		if (versionCode == null || !versionCode.matches("^\\d+$")) {
			validateInt = false;
		}
		if (!validateInt
				|| Integer.valueOf(appBean.getVersionCode()) > SalaPrefs
						.getVersionCode(APP.getInstance())) {

			final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			// 设置图标和标题
			dialog.setIcon(R.drawable.msg);
			dialog.setTitle("发现新版本：" + appBean.getVersionName());
			dialog.setMessage(appBean.getReleaseNote());
			dialog.setPositiveButton("更新", new DownloadClickListener(this,
					appBean));
			dialog.setNegativeButton("取消", null);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

}
