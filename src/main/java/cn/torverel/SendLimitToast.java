/*
 * Runnable that shows a short toast saying this phone number has already been used three times to
 * send a verification code.
 */
package cn.torverel;

import android.widget.Toast;

final class SendLimitToast implements Runnable {

	SendLimitToast( final PhoneCodeSender owner ){
		this.owner = owner;
	}

	@Override
	public void run(){
		Toast.makeText( 
				owner.activity.getApplicationContext(), 
				"该电话号码已经使用了三次发送验证码", 
				Toast.LENGTH_SHORT 
		).show();
	}
	
	final PhoneCodeSender owner;
}
