/*
 * Passes every touch on the view to the activity's gestureDetector and returns its result, which
 * decides whether the touch counts as consumed.
 */
package cn.torverel;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwardListener implements View.OnTouchListener {

    final SalaTipActivity activity;

    TouchForwardListener(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View param1, MotionEvent event) {
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
