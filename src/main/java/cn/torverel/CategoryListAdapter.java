/*
 * Feeds the activity's summaries list to a list view, one row per CategorySummary, read live on
 * each call. Each row shows its category icon, name, percentage and progress bar, plus a section
 * header where the flow type changes from the row above.
 */
package cn.torverel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CategoryListAdapter extends BaseAdapter {
	final SalaPlanActivity activity;

	CategoryListAdapter(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.summaries.size();
	}

	@Override
	public final Object getItem(int p) {
		return activity.summaries.get(p);
	}

	@Override
	public final long getItemId(int p) {
		return p;
	}

	@Override
	public final View getView(int position, View sv, ViewGroup parent) {
		CategoryViewHolder holder;
		// New rows inflate and cache their views in a holder tag; recycled rows reuse it.
		if (sv == null) {
			sv = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.item_type, null);
			holder = new CategoryViewHolder(this);
			holder.layout = (RelativeLayout) sv.findViewById(R.id.item_layout2);
			holder.title = (TextView) sv.findViewById(R.id.item_title_txt2);
			holder.icon = (ImageView) sv.findViewById(R.id.item_type_img);
			holder.percent = (TextView) sv.findViewById(R.id.item_percent_txt);
			holder.detail = (TextView) sv
					.findViewById(R.id.item_type_content_txt2);
			holder.progressBar = (ProgressBar) sv
					.findViewById(R.id.sb_showProgress);
			sv.setTag(holder);
		} else {
			holder = (CategoryViewHolder) sv.getTag();
		}
		CategorySummary item = activity.summaries.get(position);
		// The first row always shows a header, titled by its flow type: "+" picks the income
		// label, anything else the expense label.
		if (position == 0) {
			if (item.getFlowType().equals("+")) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.title.setText("收入类别");
			} else {
				holder.layout.setVisibility(View.VISIBLE);
				holder.title.setText("支出类别");
			}
		} else {
			CategorySummary preItem = activity.summaries.get(position - 1);
			// Consecutive rows sharing a flow type hide the header, so it appears only where the
			// type changes.
			if (preItem.getFlowType().equals(item.getFlowType())) {
				holder.layout.setVisibility(View.GONE);
			} else {
				holder.layout.setVisibility(View.VISIBLE);
				holder.title.setText("收入类别");
			}
		}
		int category;
		try {
			category = Integer.parseInt(item.getTypeIndex());
		} catch (Exception e) {
			Log.e("KFS", "err", e);
			// A type index that does not parse falls back to category 9.
			category = 9;
		}
		holder.icon.setBackgroundResource(SalaPrefs.getIconId(item.getFlowType(),
				category, true));
		holder.detail.setText(item.getFlowType() + item.getAmount());
		// Truncates the ratio to a whole percent, e.g. 0.256 gives 25, shared by the label and the
		// progress bar.
		int pt = (int) (item.getRatio() * 100.0);
		holder.percent.setText(SalaPrefs.getCategoryName(item.getFlowType(), category)
				+ " " + pt + "%");
		holder.progressBar.setProgress(pt);
		return sv;
	}
}
