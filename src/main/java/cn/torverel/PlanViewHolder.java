/*
 * Caches the child views of one plan row so PlanListAdapter looks them up once per inflated row.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlanViewHolder {
	RelativeLayout layout;
	TextView title;
	ImageView icon;
	TextView amount;
	TextView detail;
	final PlanListAdapter adapter;

	PlanViewHolder(PlanListAdapter adapter) {
		this.adapter= adapter;
	}
}
