/*
 * Holder of two layouts and four text views for one RecallItemAdapter item, with a reference to
 * that adapter and no behavior of its own.
 */
package cn.torverel;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class LayoutHolder {
	RelativeLayout headerLayout;
	TextView titleView;
	TextView subtitleView;
	RelativeLayout contentLayout;
	TextView valueView;
	TextView hintView;
	final RecallItemAdapter owner;

	LayoutHolder(RecallItemAdapter ownernya) {
		owner = ownernya;
	}
}
