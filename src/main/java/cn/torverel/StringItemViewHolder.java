/*
 * Caches one list row's TextView so StringListAdapter can rebind recycled rows.
 */
package cn.torverel;

import android.widget.TextView;

final class StringItemViewHolder {
	final StringListAdapter owner;

	TextView textView;

	StringItemViewHolder(StringListAdapter stringlistadapter) {
		owner = stringlistadapter;
	}
}
