/*
 * Builds, but does not show, an indeterminate spinner ProgressDialog with the given title and
 * message and the loading icon; it is cancelable, so the back key dismisses it.
 */
package cn.torverel;

import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressDialogFactory
{
	public static ProgressDialog createProgressDialog(Context context, String title, String content)
	{

		//ProgressDialog加载框
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(title);
		dialog.setMessage(content);
		dialog.setIcon(R.drawable.loading);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}
}
