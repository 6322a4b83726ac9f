/*
 * Holds the text and icon views of one day-mark row, cached by DayMarkAdapter in the row's tag.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.TextView;

final class DayMarkViewHolder {
	TextView text;

	ImageView icon;

	final DayMarkAdapter adapter;

	DayMarkViewHolder(DayMarkAdapter adapter) {
		this.adapter = adapter;
	}
}
