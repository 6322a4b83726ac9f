/*
 * Decides per gesture whether scrolling on MyScrollView is mostly vertical. While touchEnded is
 * true, each onScroll sets it to whether |distanceY| >= |distanceX|; once false, it stays false in
 * this method. For example, distances (5, 3) give false.
 */
package cn.torverel;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyScrollView scrollView;

    public ScrollGestureListener(MyScrollView myScrollView) {
        this.scrollView = myScrollView;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (this.scrollView.touchEnded) {
            if (Math.abs(f2) >= Math.abs(f)) {
                this.scrollView.touchEnded = true;
            } else {
                this.scrollView.touchEnded = false;
            }
        }
        return this.scrollView.touchEnded;
    }
}
