/*
 * Confirms the filter dialog. When at least one grid cell is selected, it builds the matching
 * selectedIds into textBuffer, turns on compareMode, clears the checked positions and redraws the
 * list. With no selection it only shows a toast.
 */
package cn.torverel;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Iterator;

final class FilterConfirmListener implements
DialogInterface.OnClickListener {

	final SalaMsgActivity activity;

	FilterConfirmListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		if (activity.gridSelection.size() > 0) {
			activity.textBuffer = new StringBuffer();

			Iterator iter = activity.gridSelection.keySet().iterator();
			while (iter.hasNext()) {

				int pos = (Integer) iter.next();

				// Each id gets a trailing comma, so picks "a" and "b" give "a,b,". The order
				// follows the map's key iteration.
				activity.textBuffer.append(activity.selectedIds[pos] + ",");

			}
			activity.compareMode = true;
			activity.checkedPositions.clear();

			activity.adapter.notifyDataSetChanged();

		} else {
			Toast.makeText(activity.getApplicationContext(), "请至少选择一项过滤条件",
					Toast.LENGTH_SHORT).show();
		}
	}
}
