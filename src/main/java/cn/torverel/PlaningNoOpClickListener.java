package cn.torverel;

import android.view.View;

/**
 * Click handler whose onClick body is empty, so a click on a view using it has no effect.
 */
final class PlaningNoOpClickListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    PlaningNoOpClickListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
