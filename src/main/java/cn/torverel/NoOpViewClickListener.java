/*
 * An empty onClick for PswActivity views. Setting it still marks the view clickable, so the view
 * consumes taps.
 */
package cn.torverel;

import android.view.View;

final class NoOpViewClickListener implements View.OnClickListener {
    final PswActivity owner;

    NoOpViewClickListener(PswActivity pswActivity) {
        this.owner = pswActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
