/*
 * Click listener that closes the WebActivity it was built with whenever its view is clicked.
 */
package cn.torverel;

import android.view.View;

final class WebCloseClickListener implements View.OnClickListener
{

	final WebActivity activity;

	WebCloseClickListener(WebActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}

}
