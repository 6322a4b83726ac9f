/*
 * Submit button of TuyaActivity: passes saveDir to tuyaView.saveToFile and acts on the string that
 * call returns.
 */
package cn.torverel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class ResultSubmitListener implements View.OnClickListener
{

	final TuyaActivity activity;
	ResultSubmitListener(TuyaActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v)
	{
		String result = this.activity.tuyaView.saveToFile(this.activity.saveDir);
		// Null, or the message saying empty content cannot be submitted, is shown as a toast and
		// the activity stays open.
		if (result == null || result.equals("不能提交空内容"))
		{
			Toast.makeText(this.activity.getApplicationContext(), result, Toast.LENGTH_SHORT)
					.show();
		}
		else
		{
			
			Log.d("sala", "返回值:"+result);
			// Any other string goes back to the caller as the name extra with RESULT_OK, and the
			// orientation lock is released before finishing.
			Intent intent = new Intent();
			intent.putExtra("name", result);

			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			this.activity.finish();
			


		}
	}

}
