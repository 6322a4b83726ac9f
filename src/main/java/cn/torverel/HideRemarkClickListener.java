/*
 * Hides the remark editing panel; unlike the save handler, the saved remark and the remark label
 * keep their earlier values.
 */
package cn.torverel;

import android.view.View;

final class HideRemarkClickListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    HideRemarkClickListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the panel without storing the field's text.
        activity.remarkPanel.setVisibility(View.GONE);
    }
}
