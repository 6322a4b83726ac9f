/*
 * Runnable that shows a short toast saying the phone number format is invalid, using the host
 * activity's application context.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneFormatToastTask2 implements Runnable
{
	final PhoneCodeSender host;
	PhoneFormatToastTask2(PhoneCodeSender host){
		this.host=host;
	}

	@Override
	public void run()
	{
		// 提示手机格式不符合
		Toast.makeText(this.host.activity.getApplicationContext(), "电话号码格式不符合", Toast.LENGTH_SHORT).show();

	}

}
