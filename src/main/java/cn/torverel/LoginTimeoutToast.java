/*
 * Runnable that shows a short toast telling the user the login timed out, using the controller's
 * activity context.
 */
package cn.torverel;

import android.widget.Toast;

final class LoginTimeoutToast implements Runnable {
  final PhoneVerifyController owner;

  LoginTimeoutToast(PhoneVerifyController pvc) {
    this.owner = pvc;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "登陆超时", Toast.LENGTH_SHORT).show();
  }
}
