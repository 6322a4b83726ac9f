/*
 * Dialog button handler that only cancels the dialog it belongs to; it does not touch the stored
 * activity.
 */
package cn.torverel;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final SalaFDActivity activity;
	
	CancelDialogClickListener(SalaFDActivity salafdactivity) {
		activity = salafdactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
