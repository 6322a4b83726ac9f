/*
 * Opens TuyaActivity for a result with request code 3029 once a name is stored in "sala_adv". It
 * passes the sign.jpg path under the share directory and the type "salamsg". Without a stored name
 * it sets lastSelected to 1 and shows the name dialog, so SaveNameListener can resume the same
 * launch. A view click runs the dialog path with a null dialog and which set to 0.
 */
package cn.torverel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class OpenTuyaListener implements DialogInterface.OnClickListener, View.OnClickListener {

	final SalaMsgActivity activity;

	OpenTuyaListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	/** the upload button: a doodle, uploaded when TuyaActivity returns it */
	@Override
	public final void onClick(View v) {
		onClick(null, 0);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		SharedPreferences adv = activity.getSharedPreferences("sala_adv",
				Context.MODE_PRIVATE);
		
		String name = adv.getString("name", "");
		
		if (name.length() > 0) {
			
			Intent intent = new Intent(activity.getApplicationContext(),
					TuyaActivity.class);
			intent.putExtra("name", activity.getShareDir() + "/sign.jpg");
			intent.putExtra("type", "salamsg");
			
			activity.startActivityForResult(intent, 3029);
			
		} else {

			activity.lastSelected = 1;
			activity.nameDialog.show();
			
		}
	}
}
