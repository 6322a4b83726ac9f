/*
 * Hides the activity's placeholderRow on click; ShowHelpClickListener makes it visible again and
 * refreshes the mood icons.
 */
package cn.torverel;

import android.view.View;

final class HideHelpClickListener implements View.OnClickListener {

    final SalaTAddActivity activity;

    HideHelpClickListener(SalaTAddActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View param1)
    {
        this.activity.placeholderRow.setVisibility(View.GONE);
    }
}
