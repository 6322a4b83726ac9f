package cn.valvara.torverel.service;

import android.app.Activity;
import android.os.Handler;

import java.io.File;

public final class DownloadInfo {
	private Handler handler;
	private File file;
	private String name;
	@SuppressWarnings("unused")
	private Activity activity;

	public DownloadInfo(File file, String name, Handler handler,
			Activity activity) {
		this.file = file;
		this.name = name;
		this.handler = handler;
		this.activity = activity;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final File getFile() {
		return file;
	}

	public final String getName() {
		return name;
	}
}
