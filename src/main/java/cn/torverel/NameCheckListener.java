/*
 * Starts a ConfirmInfoThread when a name is already stored under "name" in the "sala_adv"
 * preferences. Otherwise it sets lastSelected to 0 and opens the name dialog, so that
 * SaveNameListener resumes the confirm step after saving.
 */
package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class NameCheckListener implements DialogInterface.OnClickListener {

	final SalaMsgActivity activity;

	NameCheckListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		SharedPreferences adv = activity.getSharedPreferences("sala_adv",
				Context.MODE_PRIVATE);
		
		String name = adv.getString("name", "");
		
		if (name.length() > 0) {
			
			new ConfirmInfoThread(activity).start();
			
		} else {

			activity.lastSelected = 0;
			activity.nameDialog.show();
			
		}
	}
}
