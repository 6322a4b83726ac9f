/*
 * Opens the URL from SalaPrefs.getRedUrl in an external viewer. When nothing is stored it falls
 * back to a fixed portal address, and any failure while parsing or launching is swallowed.
 */
package cn.torverel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWebsiteClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	OpenWebsiteClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			String url = SalaPrefs.getRedUrl(activity.getApplicationContext());
			if(url.length() == 0) url = "http://www.app-portal.example/newgzt/";
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if(url.indexOf("http") != -1) intent.setData(Uri.parse(url));
			else intent.setData(Uri.parse("http://" + url));
			activity.startActivity(intent);
		} catch(Exception ex) {}
	}

}
