/*
 * Dialog button handler that clears the shared SalaPrefs.hideBanner flag and then dismisses the
 * dialog.
 */
package cn.torverel;

import android.content.DialogInterface;

final class DismissDialogClickListener2 implements
		android.content.DialogInterface.OnClickListener {
	final SalaMsgActivity activity;

	DismissDialogClickListener2(SalaMsgActivity salamsgactivity) {
		activity = salamsgactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		SalaPrefs.hideBanner = false;
		dialoginterface.dismiss();
	}
}
