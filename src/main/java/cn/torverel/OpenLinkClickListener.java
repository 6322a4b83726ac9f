/*
 * Opens the URL of the currently selected share record in an external viewer, appending the stored
 * phone as a query parameter. It acts only while the activity's needsReload flag is set.
 */
package cn.torverel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	OpenLinkClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			if(activity.needsReload) {
				String url = activity.shareRecords.get(activity.shareIndex).getUrl();
				// A null or empty URL opens nothing.
				if(url != null && url.length() > 0) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					if(url.indexOf("http") != -1) intent.setData(Uri.parse(url + "?phone=" + SalaPrefs.getPhone(activity.getApplicationContext())));
					else intent.setData(Uri.parse("http://" + url + "?phone=" + SalaPrefs.getPhone(activity.getApplicationContext())));
					activity.startActivity(intent);
				}
			}
		} catch(Exception ex) {}
	}

}
