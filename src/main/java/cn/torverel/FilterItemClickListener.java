/*
 * Toggles a grid cell's position in gridSelection on each click, so gridSelection holds at most
 * four entries. Adding a fifth is refused with a toast. The grid is redrawn in every case.
 */
package cn.torverel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final SalaMsgActivity activity;

	FilterItemClickListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (activity.gridSelection.containsKey(position)) {
			activity.gridSelection.remove(position);
		} else {
			if (activity.gridSelection.size() < 4) {
				activity.gridSelection.put(position, "");
			} else {
				Toast.makeText(
						activity.getApplicationContext(),
						"对比过滤不能多于4条",
						Toast.LENGTH_SHORT)
				.show();
			}
		}
		activity.gridAdapter.notifyDataSetChanged();

	}
}
