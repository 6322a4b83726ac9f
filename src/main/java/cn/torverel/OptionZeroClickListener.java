/*
 * Selects mood "0" on click and lets the activity refresh the mood colors through updateMoodColor.
 */
package cn.torverel;

import android.view.View;

final class OptionZeroClickListener implements View.OnClickListener {

    final SalaTAddActivity activity;

    OptionZeroClickListener(SalaTAddActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg1) {
        this.activity.mood = "0";
        this.activity.updateMoodColor();
    }
    
}
