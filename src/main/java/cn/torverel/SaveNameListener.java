/*
 * Saves the name typed into the dialog under "name" in "sala_adv", then resumes the action that
 * asked for it. A lastSelected of 0 starts a ConfirmInfoThread, and 1 opens TuyaActivity for
 * request code 3029. An empty name only shows a toast and saves nothing.
 */
package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

final class SaveNameListener implements DialogInterface.OnClickListener {

	final SalaMsgActivity activity;

	SaveNameListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		String name = activity.nameInput.getText().toString();
		
		if (name.length() > 0) {
			
			SharedPreferences adv = activity.getSharedPreferences("sala_adv",
					Context.MODE_PRIVATE);
			
			SharedPreferences.Editor ed = adv.edit();
			
			ed.putString("name", name);
			ed.commit();
			
			// Any other lastSelected value saves the name and does nothing more.
			if (activity.lastSelected == 0) {
				
				new ConfirmInfoThread(activity).start();
				
			} else if (activity.lastSelected == 1) {
				
				Intent intent = new Intent(activity.getApplicationContext(),
						TuyaActivity.class);
				intent.putExtra("name", activity.getShareDir() + "/sign.jpg");
				intent.putExtra("type", "salamsg");
				
				activity.startActivityForResult(intent, 3029);
				
			}
			
		} else {
			
			Toast.makeText(
					activity.getApplicationContext(),
							"请输入姓名",
					Toast.LENGTH_SHORT)
			.show();
		}
	}
}
