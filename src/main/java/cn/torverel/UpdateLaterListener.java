/*
 * Later button of the update prompt: only dismisses it and leaves all download state untouched.
 */
package cn.torverel;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener
{

	final UpdateChecker checker;

	UpdateLaterListener(UpdateChecker checker)
	{
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
