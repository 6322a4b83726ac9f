/*
 * Handles download events on the checker's handler thread: what 1 shows checker.progress, and what
 * 2 opens the downloaded file with a view intent for the package-archive type.
 */
package cn.torverel;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateHandler extends Handler
{

	final UpdateChecker checker;
	UpdateHandler(UpdateChecker checker){
		this.checker=checker;
	}
	
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
			{
				this.checker.progressBar.setProgress(this.checker.progress);
				break;
			}

			case 2:
			{
				// This path has to match the file ApkDownloadTask writes; if the file is missing,
				// no install is offered.
				File file = new File("/sdcard/TorveRel/update/gzt.apk");
				if (file.exists())
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse("file://" + file.toString());
					intent.setDataAndType(uri, "application/vnd.android.package-" + "archive");
					this.checker.activity.startActivity(intent);
				}
				break;
			}
		}
	}

}
