/*
 * Dialog button handler with an empty onClick; pressing that button leaves SalaFDActivity
 * unchanged.
 */
package cn.torverel;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SalaFDActivity activity;

    NoOpDialogClickListener(SalaFDActivity salafdactivity) {
        activity = salafdactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        
    }
}
