/*
 * Holds the two text views and three image views of one CalendarAdapter row so the row can be
 * rebound on reuse.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder2 {
	final CalendarAdapter owner;

	TextView subtitleView;
    TextView titleView;
    ImageView iconView;
    ImageView arrowView;
    ImageView checkView;

    ItemViewHolder2(CalendarAdapter calendaradapter) {
    	owner = calendaradapter;
    }
}
