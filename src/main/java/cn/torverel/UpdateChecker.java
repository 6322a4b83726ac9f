/*
 * Shared state for the in-app update flow. showUpdatePrompt offers a download,
 * UpdateConfirmListener opens the progress dialog and starts downloadTask on a new thread,
 * ApkDownloadTask fills progress and posts to handler, and UpdateHandler moves progressBar or
 * opens the installer. cancelled is the stop flag that CancelDownloadListener writes.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

public final class UpdateChecker
{

	Context context;
	Activity activity;
	private Dialog promptDialog;

	Dialog progressDialog;
	ProgressBar progressBar;

	int progress;
	Thread downloadThread;
	private String updateMessage = "有最新的软件包哦，快下载吧~";
	String apkUrl = "http://updates.example/download/gzt.apk";
	boolean cancelled = false;

	/**
	 * The implicit no-argument Handler constructor binds to the constructing thread's Looper, and
	 * handleMessage touches views, so this object belongs on the UI thread.
	 */
	Handler handler = new UpdateHandler(this);

	Runnable downloadTask = new ApkDownloadTask(this);

	public UpdateChecker(Context context, Activity activity)
	{
		this.context = context;
		this.activity = activity;
	}

	public void showUpdatePrompt()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMessage);
		builder.setPositiveButton("下载", new UpdateConfirmListener(this));
		builder.setNegativeButton("以后再说", new UpdateLaterListener(this));

		this.promptDialog = builder.create();
		try
		{
			this.promptDialog.show();
		}
		catch (Exception ex)
		{
		}
	}

}
