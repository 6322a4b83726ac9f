/*
 * Dialog cancel handler for the recall screen; it clears the static SalaPrefs.hideBanner flag and
 * then dismisses the dialog.
 */
package cn.torverel;

import android.content.DialogInterface;

final class ReCallDialogCancelListener implements DialogInterface.OnClickListener {

    final SalaReCallActivity activity;

    ReCallDialogCancelListener(SalaReCallActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SalaPrefs.hideBanner = false;
        dialog.dismiss();
    }
}
