/*
 * Cancel button of the download dialog: dismisses it and sets checker.cancelled, which ends
 * ApkDownloadTask's loop after the current chunk without posting the install message.
 */
package cn.torverel;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener
{

	final UpdateChecker checker;

	CancelDownloadListener(UpdateChecker checker)
	{
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		checker.cancelled = true;

	}

}
