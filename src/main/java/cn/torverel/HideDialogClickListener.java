/*
 * Hides the activity's defaultLayout panel on click; HidePanelClickListener does the same, and
 * ShowPanelClickListener2 makes the panel visible again.
 */
package cn.torverel;

import android.view.View;

final class HideDialogClickListener implements android.view.View.OnClickListener {
    final SalaBGsetActivity activity;

    HideDialogClickListener(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onClick(View view) {
    	activity.defaultLayout.setVisibility(View.GONE);
    }
}
