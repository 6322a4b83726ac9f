/*
 * Sets defaultLayout to GONE, which also frees the panel's space in the layout; it stays hidden
 * until ShowPanelClickListener2 shows it.
 */
package cn.torverel;

import android.view.View;

final class HidePanelClickListener implements android.view.View.OnClickListener {
    final SalaBGsetActivity activity;

    HidePanelClickListener(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.defaultLayout.setVisibility(View.GONE);
    }
}
