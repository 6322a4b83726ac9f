/*
 * Click listener that closes the TuyaActivity it holds, without setting any result here.
 */
package cn.torverel;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener
{

	final TuyaActivity activity;
	CloseClickListener2(TuyaActivity activity)
	{
		this.activity=activity;
	}
	
	
	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	
	}

}
