/*
 * Reloads by starting a new WebActivity with the current activity's url field and its intent's
 * title, then finishing the current one so only the fresh instance remains.
 */
package cn.torverel;

import android.content.DialogInterface;
import android.content.Intent;

final class ReloadWebListener implements DialogInterface.OnClickListener
{

	final WebActivity activity;

	ReloadWebListener(WebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(this.activity, WebActivity.class);
		intent.putExtra("url", this.activity.url);
		intent.putExtra("title", this.activity.getIntent().getStringExtra("title"));
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
