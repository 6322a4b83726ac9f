/*
 * ListView subclass that lets a GestureDetector using ScrollGestureListener veto interception, and
 * sets touchEnded on each ACTION_UP.
 */
package cn.torverel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyScrollView extends ListView {

	private GestureDetector gestureDetector;
	boolean touchEnded = true;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context,
				new ScrollGestureListener(MyScrollView.this));
	
		touchEnded = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_UP)
			touchEnded = true;
		
		// Because && short-circuits, the detector sees an event only when the ListView itself
		// would intercept it, and interception needs both to return true.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}

}
