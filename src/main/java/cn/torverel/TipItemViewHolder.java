/*
 * Holds the child views of one tip row, so TipItemAdapter looks them up once per inflated view
 * rather than on every bind.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TipItemViewHolder {

	TipItemViewHolder(TipItemAdapter tipitemadapter) {
		outer = tipitemadapter;
	}

	RelativeLayout layout;

	ImageView icon;

	TextView subtitle;

	ImageView check;

	TextView title;

	final TipItemAdapter outer;
}
