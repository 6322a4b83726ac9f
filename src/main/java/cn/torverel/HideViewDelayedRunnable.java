/*
 * Hides the tip screen's backLayout when run; BackClickListener2 posts it 300 ms after setting the
 * slide-out animation.
 */
package cn.torverel;

import android.view.View;

final class HideViewDelayedRunnable implements Runnable {

    final BackClickListener2 activity;

    HideViewDelayedRunnable(BackClickListener2 activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.activity.backLayout.setVisibility(View.GONE);
    }
}
