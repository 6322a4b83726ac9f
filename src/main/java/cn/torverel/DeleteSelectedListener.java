/*
 * Deletes each record whose list position is a key in checkedPositions. It removes the record's
 * entry from the stored "gz" string in the per-account preferences and removes the record from
 * recordList. It then clears the selection and refreshes the adapter.
 */
package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

final class DeleteSelectedListener implements DialogInterface.OnClickListener {

	final SalaMsgActivity activity;

	DeleteSelectedListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		ArrayList<GzRecord> deleteList = new ArrayList<GzRecord>();
		
		Iterator iter = activity.checkedPositions.keySet().iterator();
		while (iter.hasNext()) {

			int pos = (Integer) iter.next();
			
			final GzRecord toDelete = activity.recordList.get(pos);
			
			SharedPreferences sp_gz = activity.getSharedPreferences(
					SalaPrefs.getNewGzPrefsName(activity), Context.MODE_PRIVATE);
			
			// Remove the record's serialized entry from the stored list
			String gzString = sp_gz.getString("gz", "");
			// Stored entries are fields joined by "^^" and ended by "~~"; the entry is matched
			// as literal text.
			gzString = gzString.replace(toDelete.getID() 
					+ "^^" + toDelete.getOmsg()
					+ "^^" + toDelete.getTime() 
					+ "^^" + toDelete.getType() 
					+ "^^" + toDelete.getUseracc()
					+ "^^" + toDelete.getDetail()
					+ "~~", "");

			SharedPreferences.Editor spe = sp_gz.edit();
			spe.putString("gz",gzString);
			
			// commit writes synchronously, and it runs once for each selected record.
			spe.commit();

			deleteList.add(toDelete);
		}
		// Removal waits until the loop ends because the keys are positions in recordList. Removing
		// inside the loop would shift later positions onto the wrong records.
		activity.recordList.removeAll(deleteList);
		deleteList.clear();
		activity.checkedPositions.clear();

		activity.adapter.notifyDataSetChanged();
	}
}
