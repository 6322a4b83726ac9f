/*
 * Makes the activity's defaultLayout panel visible again, reversing the GONE state set by the hide
 * and image-pick listeners.
 */
package cn.torverel;

import android.view.View;

final class ShowPanelClickListener2 implements View.OnClickListener {
    final SalaBGsetActivity activity;

    ShowPanelClickListener2(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.defaultLayout.setVisibility(View.VISIBLE);
    }
}
