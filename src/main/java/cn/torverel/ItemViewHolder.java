/*
 * Holds one main_row's looked-up views, so ItemListAdapter can rebind recycled rows without
 * calling findViewById again.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView valueView;
	ImageView badgeIcon;

	final ItemListAdapter adapter;

	ItemViewHolder(ItemListAdapter adapter) {
		this.adapter = adapter;
	}
}
