package cn.valvara.torverel.service;

import android.content.DialogInterface;

import com.pgyersdk.javabean.AppBean;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final AppBean appBean;
	final UpdateDialogListener listener;

	DownloadClickListener(UpdateDialogListener listener1, AppBean appBean1) {
		super();
		listener = listener1;
		appBean = appBean1;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		String url = appBean.getDownloadURL();
		UpdateDialogListener.startDownloadTask(listener.activity, url);
	}
}
