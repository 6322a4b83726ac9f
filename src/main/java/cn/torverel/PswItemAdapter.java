/*
 * Supplies the list rows for PswActivity: one row per entry in questionLabels, each showing that
 * label in a listcell_tool layout. Rows are recycled, and a PswItemHolder in each view's tag
 * caches the label TextView so the lookup is not repeated.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class PswItemAdapter extends BaseAdapter {
	final PswActivity activity;

	PswItemAdapter(PswActivity activity) {
		this.activity = activity;
	}
	
	public final int getCount() {
		// The count follows the array length at call time, so questionLabels must not be null
		// while the list is shown.
		return activity.questionLabels.length;
	}

	public final Object getItem(int position) {
		return activity.questionLabels[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PswItemHolder holder;
		// Only a freshly inflated row gets a new holder; a recycled row reuses the holder already
		// in its tag.
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
			convertView = inflater.inflate(R.layout.listcell_tool, null);
			holder = new PswItemHolder(this);
			holder.label = (TextView)convertView.findViewById(R.id.tool_label);
			convertView.setTag(holder);
		} else holder = (PswItemHolder)convertView.getTag();
		holder.label.setText(activity.questionLabels[position]);
		return convertView;
	}

}
