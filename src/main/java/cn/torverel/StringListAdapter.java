/*
 * Backs a list with the activity's items list and shows each entry as text in a reused row. The
 * count and item methods read items directly each time, so the list shows changes after
 * notifyDataSetChanged; the item id is simply the position.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class StringListAdapter extends BaseAdapter {
	final SalaFDActivity activity;
	
	StringListAdapter(SalaFDActivity salafdactivity) {
		activity = salafdactivity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int i) {
		return activity.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		StringItemViewHolder stringitemviewholder;
		// Only a fresh row is inflated and given a holder as its tag; recycled rows reuse the
		// holder they already carry.
		if (view == null) {
			view = LayoutInflater.from(activity.getApplicationContext())
					.inflate(2130903075, null);
			stringitemviewholder = new StringItemViewHolder(this);
			stringitemviewholder.textView = (TextView) view
					.findViewById(2131362109);
			view.setTag(stringitemviewholder);
		} else {
			stringitemviewholder = (StringItemViewHolder) view.getTag();
		}

		// Entries are cast to String, so items must hold only strings or this cast throws.
		String item = (String) activity.items.get(i);
		stringitemviewholder.textView.setText(item);

		return view;
	}
}
