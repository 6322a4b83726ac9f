/*
 * Caches the child views of one category row so CategoryListAdapter.getView looks them up once per
 * inflated row rather than on every bind.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CategoryViewHolder {
	RelativeLayout layout;
	TextView title;
	ImageView icon;
	TextView percent;
	TextView detail;
	ProgressBar progressBar;
	final CategoryListAdapter adapter;

	CategoryViewHolder(CategoryListAdapter adapter) {
		this.adapter= adapter;
	}
}
