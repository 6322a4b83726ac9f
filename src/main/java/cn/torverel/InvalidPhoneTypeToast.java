/*
 * A Runnable that shows a short toast, using the sender's activity context, saying the phone
 * number type does not match.
 */
package cn.torverel;

import android.widget.Toast;

final class InvalidPhoneTypeToast implements Runnable {

	InvalidPhoneTypeToast( final PhoneCodeSender owner ){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText( 
				owner.activity.getApplicationContext(), 
				"电话号码类型不符合", 
				Toast.LENGTH_SHORT ).show();
	}

	final PhoneCodeSender owner;
	
}
