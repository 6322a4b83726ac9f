/*
 * Download button of the update prompt: replaces the prompt with a progress dialog and starts the
 * download thread.
 */
package cn.torverel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

final class UpdateConfirmListener implements DialogInterface.OnClickListener
{

	final UpdateChecker checker;

	UpdateConfirmListener(UpdateChecker checker)
	{
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		AlertDialog.Builder builder = new AlertDialog.Builder(checker.activity);
		builder.setTitle("软件版本更新");
		final LayoutInflater inflater = LayoutInflater.from(checker.context);

		View v = inflater.inflate(R.layout.progress, null);
		// progressBar is stored before the thread starts, because UpdateHandler reads it for every
		// progress message.
		checker.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadListener(checker));

		checker.progressDialog = builder.create();
		checker.progressDialog.show();
		// Each click starts a new thread running the same shared downloadTask.
		checker.downloadThread = new Thread(checker.downloadTask);
		checker.downloadThread.start();

	}

}
