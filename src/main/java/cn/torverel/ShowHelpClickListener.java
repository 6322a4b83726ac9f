/*
 * Makes placeholderRow visible on click and then calls updateMoodIcons, undoing what
 * HideHelpClickListener hides.
 */
package cn.torverel;

import android.view.View;

final class ShowHelpClickListener implements View.OnClickListener {

    final SalaTAddActivity activity;

    ShowHelpClickListener(SalaTAddActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View param1)
    {
        this.activity.placeholderRow.setVisibility(View.VISIBLE);
        this.activity.updateMoodIcons();
    }
}
