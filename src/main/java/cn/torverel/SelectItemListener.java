/*
 * Toggles the tapped position as a key. In compareMode it goes into compareSelected, and otherwise
 * into checkedPositions, the map DeleteSelectedListener reads. The list is redrawn after every
 * tap.
 */
package cn.torverel;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemListener implements AdapterView.OnItemClickListener {

	final SalaMsgActivity activity;

	SelectItemListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The two modes keep separate maps, so toggling in one leaves the other's picks unchanged.
		if (activity.compareMode) {

			if (activity.compareSelected.containsKey(position)) {
				activity.compareSelected.remove(position);
			} else {
				activity.compareSelected.put(position, "");
			}

		} else {

			if (activity.checkedPositions.containsKey(position)) {
				activity.checkedPositions.remove(position);
			} else {
				activity.checkedPositions.put(position, "");
			}

		}
		activity.adapter.notifyDataSetChanged();
	}
}
