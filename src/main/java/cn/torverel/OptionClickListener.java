/*
 * Forwards a view click to SalaFDActivity.showOptions; all of the logic stays in the activity.
 */
package cn.torverel;

import android.view.View;

final class OptionClickListener implements android.view.View.OnClickListener {
    final SalaFDActivity activity;

    OptionClickListener(SalaFDActivity salafdactivity) {
        activity = salafdactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showOptions();
    }
}
