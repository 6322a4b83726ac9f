/*
 * Selects mood "1" on click and lets the activity refresh the mood colors through updateMoodColor.
 */
package cn.torverel;

import android.view.View;

final class OptionOneClickListener implements View.OnClickListener {

    final SalaTAddActivity activity;

    OptionOneClickListener(SalaTAddActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg1) {
        this.activity.mood = "1";
        this.activity.updateMoodColor();
    }
    
}
