/*
 * Dialog button handler with an empty onClick, so that button press changes no state in
 * SalaFDActivity.
 */
package cn.torverel;

import android.content.DialogInterface;

final class IgnoreDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final SalaFDActivity activity;
	
	IgnoreDialogClickListener(SalaFDActivity salafdactivity) {
		activity = salafdactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		
	}
}
