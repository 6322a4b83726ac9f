/*
 * Holds the child views of one record row so RecordListAdapter can refill recycled rows without
 * looking them up again.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RecordViewHolder2 {
	RecordViewHolder2( final tallyActivity activity ){
		this.activity = activity;
	}
	ImageView icon;
	TextView nameView;
	TextView amountView;;
	TextView addressView;
	RelativeLayout badgeLayout;
	TextView timeView;
	
	final tallyActivity activity;
}
