/*
 * Feeds the activity's records list to a list view, one row per PlanRecord, read live on each
 * call. Each row shows a category icon, the remark and the flow-type-prefixed amount, plus a day
 * header where the day label differs from the row above.
 */
package cn.torverel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlanListAdapter extends BaseAdapter {
	final SalaPlanActivity activity;

	PlanListAdapter(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.records.size();
	}

	@Override
	public final Object getItem(int p) {
		return activity.records.get(p);
	}

	@Override
	public final long getItemId(int p) {
		return p;
	}

	@Override
	public final View getView(int position, View sv, ViewGroup parent) {
		PlanViewHolder holder;
		// New rows inflate and cache their views in a PlanViewHolder tag; recycled rows reuse it.
		if (sv == null) {
			sv = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.item_plan, null);
			holder = new PlanViewHolder(this);
			holder.layout = (RelativeLayout) sv.findViewById(R.id.item_layout);
			holder.title = (TextView) sv.findViewById(R.id.item_title_txt);
			holder.icon = (ImageView) sv.findViewById(R.id.item_type_small_img);
			holder.amount = (TextView) sv.findViewById(R.id.item_amount_txt);
			holder.detail = (TextView) sv
					.findViewById(R.id.item_type_content_txt);
			sv.setTag(holder);
		} else {
			holder = (PlanViewHolder) sv.getTag();
		}
		PlanRecord item = activity.records.get(position);
		String currentDay = SalaPlanActivity.formatDayLabel(item.getTime());
		// A null day label hides the header on this row.
		if (currentDay != null) {
			if (position == 0) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.title.setText(currentDay);
			} else {
				String preDay = SalaPlanActivity.formatDayLabel(activity.records
						.get(position - 1).getTime());
				// Rows on the same day as the previous one hide the header, so each day is titled
				// once per run of rows.
				if (currentDay.equals(preDay)) {
					holder.layout.setVisibility(View.GONE);
				} else {
					holder.layout.setVisibility(View.VISIBLE);
					holder.title.setText(currentDay);
				}
			}
		} else {
			holder.layout.setVisibility(View.GONE);
		}
		int category;
		try {
			category = Integer.parseInt(item.getCategory());
		} catch (Exception e) {
			Log.e("KFS", "err", e);
			// A category that does not parse falls back to 9.
			category = 9;
		}
		holder.icon.setBackgroundResource(SalaPrefs.getIconId(item.getFlowType(),
				category, true));
		holder.amount.setText(item.getRemark());
		holder.detail.setText(item.getFlowType() + item.getAmount());
		return sv;
	}
}
