/*
 * Dialog button listener that finishes the held WebActivity; the dialog itself is not dismissed
 * here first.
 */
package cn.torverel;

import android.content.DialogInterface;

final class FinishWebListener implements DialogInterface.OnClickListener
{

	final WebActivity activity;

	FinishWebListener(WebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.finish();
	}

}
