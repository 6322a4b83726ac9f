/*
 * Hides the tip activity's backLayout when run, holding the activity directly rather than through
 * a listener.
 */
package cn.torverel;

import android.view.View;

final class HideViewRunnable implements Runnable {

    final SalaTipActivity activity;

    HideViewRunnable(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.backLayout.setVisibility(View.GONE);
    }
}
