/*
 * Chooses between the activity's two pickers from the state of its checkbox: checked calls
 * showSolarPicker, unchecked calls showLunarPicker.
 */
package cn.torverel;

import android.view.View;

final class ToggleCheckClickListener implements android.view.View.OnClickListener {
    final SalaFDActivity activity;

    ToggleCheckClickListener(SalaFDActivity salafdactivity) {
        activity = salafdactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.checkBox.isChecked()) {
        	activity.showSolarPicker();
        } else {
        	activity.showLunarPicker();
        }
    }
}
