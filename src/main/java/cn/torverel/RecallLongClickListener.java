/*
 * On a long press, logs the pressed record's id, stores the record through
 * SalaPrefs.setMsgCallback, and opens SalaReCallActivity.
 */
package cn.torverel;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class RecallLongClickListener implements AdapterView.OnItemLongClickListener {

	final SalaMsgActivity activity;

	RecallLongClickListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes recordList directly, so the list must match the rows the adapter shows.
		final GzRecord record = activity.recordList.get(position);

		Log.d("sala_recall", "id:" + record.getID());
		
		SalaPrefs.setMsgCallback(record);
		
		Intent intent = new Intent(activity.getApplicationContext(),
				SalaReCallActivity.class);
		activity.startActivity(intent);
		
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}

}
