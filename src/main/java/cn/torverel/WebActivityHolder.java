/*
 * Script bridge for WebActivity; setinfo stores the page's name and department in SalaPrefs
 * through the application context.
 */
package cn.torverel;

import android.webkit.JavascriptInterface;

final class WebActivityHolder
{

	WebActivityHolder(WebActivity activity)
	{
		this.activity = activity;
	}

	final WebActivity activity;

	// Called by the page's script as apps.setinfo(name, depart).
	@JavascriptInterface
	public void setinfo(String name, String depart)
	{
		SalaPrefs.setWebName(name, this.activity.getApplicationContext());
		SalaPrefs.setDepart(depart, this.activity.getApplicationContext());
	}
}
