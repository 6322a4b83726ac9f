/*
 * Selects mood "2" on click and lets the activity refresh the mood colors through updateMoodColor.
 */
package cn.torverel;

import android.view.View;

final class OptionTwoClickListener implements View.OnClickListener {

    final SalaTAddActivity activity;

    OptionTwoClickListener(SalaTAddActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg1) {
        this.activity.mood = "2";
        this.activity.updateMoodColor();
    }
    
}
