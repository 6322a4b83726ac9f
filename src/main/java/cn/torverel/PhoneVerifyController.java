/*
 * Background thread that submits the entered phone number and code to the server and reports the
 * outcome through the activity's handler. It sends a "chkcode" request, decodes the reply with
 * StringCodec, and on an OK reply saves the phone and starts the status request; a timeout, an
 * error code or any other reply posts a matching toast runnable instead.
 */
package cn.torverel;

import android.util.Log;

final class PhoneVerifyController extends Thread {
  final MainActivity activity;

  PhoneVerifyController(MainActivity mc) {
    this.activity = mc;
  }
  public final void run() {
    try {
      // The code and the stored order share one argument joined by "$$", e.g. code 1234 with order
      // 7 is sent as "1234$$7".
      String response = ServerClient.requestMessage("chkcode",
        this.activity.phoneInput.getText().toString(),
        this.activity.codeInput.getText().toString() + "$$" + 
        SalaPrefs.getOrder(this.activity.getApplicationContext()),
        this.activity.getApplicationContext());
      // A null response posts no toast at all; only the dialog dismissal at the end runs.
      if (response != null) {
        String result = StringCodec.decodeCipher(response);

        Log.d("sala", "登陆返回:" + result);

        // Any reply that merely begins with OK counts as success, so text after the prefix is
        // ignored.
        if (result.startsWith("OK")) {
          SalaPrefs.setPhone(this.activity.phoneInput.getText().toString(), this.activity.getApplicationContext());
          MainActivity.startStatusRequest(this.activity);
        } else if (result.equals("timeout")) {
          this.activity.handler.post(new LoginTimeoutToast(this));
        }
        else if(result.startsWith("ERROR")){
	        // Error replies are read as "ERROR|code", e.g. "ERROR|3" gives msg[1] "3"; a reply
	        // with no '|' throws here and ends in the catch block's login error toast.
	        String[] msg = result.split("\\|");
	        String str_code = msg[1];
	        // Codes 0 to 6 each post their own toast runnable; any other code falls through to
	        // LoginFailedToastTask.
	        if(str_code.equals("0")){
        		this.activity.handler.post(new PhoneFormatErrorToastPost(this));
	        }
	        else if(str_code.equals("1")){
	        	this.activity.handler.post(new PhoneFormatErrorToastAlt(this));
	        }
	        else if(str_code.equals("2")){
	        	this.activity.handler.post(new PhoneFormatToastTask(this));
	        }
	        else if(str_code.equals("3")){
	        	this.activity.handler.post(new ThreeSendLimitToastTask(this));
	        }
	        else if(str_code.equals("4")){
	        	this.activity.handler.post(new PhoneUsageLimitToastTask(this));
	        }
	        else if(str_code.equals("5")){
	        	this.activity.handler.post(new CodeInvalidToastTask(this));
	        }
	        else if(str_code.equals("6")){
	        	this.activity.handler.post(new CodeIncorrectToastTask(this));
	        }
	        else{
	        	this.activity.handler.post(new LoginFailedToastTask(this));
	        }
        }
        else {
          this.activity.handler.post(new LoginFailedToast(this));
        }
       
      }
      
    }
    catch (Exception e)
    {
      // Network, decoding and parsing failures all land here and show the generic login error
      // toast.
      Log.e("sala", "err", e);
      this.activity.handler.post(new LoginErrorToast(this));
    }
    // Posted outside the try so the dialog is dismissed after success, every failure branch, a
    // null response and a caught exception.
    activity.handler.post(new DismissDialogRunnable2(this));
  }
}
