/*
 * Selects mood "3" on click, then calls updateMoodColor so the activity shows the new choice.
 */
package cn.torverel;

import android.view.View;

final class OptionThreeClickListener implements View.OnClickListener {

    final SalaTAddActivity activity;

    OptionThreeClickListener(SalaTAddActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg1) {
        this.activity.mood = "3";
        this.activity.updateMoodColor();
    }
    
}
