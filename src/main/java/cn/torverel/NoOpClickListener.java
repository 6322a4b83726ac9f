/*
 * onClick does nothing, but attaching it with setOnClickListener still makes the view clickable,
 * so the view consumes taps.
 */
package cn.torverel;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final MainActivity owner;

    NoOpClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
