package cn.valvara.torverel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

/**
 * Holds a list. Pulled down while the list shows its first row, it calls onRefresh; pulled up while
 * it shows its last row, onLoadMore. The content follows the finger at half speed. No new pull
 * starts until finishLoading is called.
 */
public class PullToRefreshLayout extends RelativeLayout {
	/** pull needed to trigger, in dp */
	private static final int PULL_DISTANCE = 60;

	private SyncCallback listener;
	private final int touchSlop;
	private float downY;
	private boolean loading = false;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(SyncCallback listener) {
		this.listener = listener;
	}

	/** ends a refresh or load-more, so that the next pull counts */
	public void finishLoading() {
		loading = false;
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !loading) {
			float dy = ev.getY() - downY;
			return (dy > touchSlop && isAtTop()) || (dy < -touchSlop && isAtBottom());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, (int) (-dy / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollTo(0, 0);
			float distance = PULL_DISTANCE * getResources().getDisplayMetrics().density;
			if (!loading && listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				if (dy >= distance && isAtTop()) {
					loading = true;
					listener.onRefresh();
				} else if (dy <= -distance && isAtBottom()) {
					loading = true;
					listener.onLoadMore();
				}
			}
			break;
		}
		return true;
	}

	private AbsListView getList() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				return (AbsListView) getChildAt(i);
			}
		}
		return null;
	}

	private boolean isAtTop() {
		AbsListView list = getList();
		if (list == null || list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean isAtBottom() {
		AbsListView list = getList();
		if (list == null || list.getCount() == 0 || list.getChildCount() == 0) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
