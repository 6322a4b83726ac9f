/*
 * Lists the activity's selectedIds entries as text rows, each with an icon that is shown only when
 * gridSelection has the row's position as a key. Count, items and marks are read from the activity
 * on every call, so the list follows whatever array and map the activity holds at that moment.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class DayMarkAdapter extends BaseAdapter {
	final SalaMsgActivity activity;

	private DayMarkAdapter(SalaMsgActivity activity) {
		this.activity = activity;
	}

	DayMarkAdapter(SalaMsgActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.selectedIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.selectedIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DayMarkViewHolder holder;
		// A new row is inflated once and its two views cached in a DayMarkViewHolder; recycled
		// rows take the holder from the tag, so both the text and the icon must be set again on
		// every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.msg_mark_day_item, null);
			holder = new DayMarkViewHolder(this);
			holder.text = (TextView) convertView
					.findViewById(R.id.item_day_text);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_day_icon);
			convertView.setTag(holder);
		} else {
			holder = (DayMarkViewHolder) convertView.getTag();
		}
		holder.text.setText(activity.selectedIds[position]);
		// 已标注则显示图标
		if (activity.gridSelection.containsKey(position)) {
			// gridSelection is keyed by row position, not by the entry's value, so reordering
			// selectedIds moves the marks to other entries.
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
