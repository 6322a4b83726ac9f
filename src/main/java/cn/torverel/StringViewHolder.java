/*
 * Holds the icon and label views of one bank-name row so StringListAdapter2 can refill recycled
 * rows.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.TextView;

final class StringViewHolder {
	StringViewHolder(final StringListAdapter2 adapter ){
		this.adapter = adapter;
	}
	
	ImageView icon; 
	TextView label;
	
	final StringListAdapter2 adapter;
	
}
