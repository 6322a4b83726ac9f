/*
 * A click listener for the tip screen whose onClick does nothing.
 */
package cn.torverel;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {

    final SalaTipActivity activity;

    NoOpClickListener2(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View param1) {
    }
}
