/*
 * Runnable that shows a short toast reporting a failed login and asking the user to check phone
 * number and verification code.
 */
package cn.torverel;

import android.widget.Toast;

final class LoginFailedToast implements Runnable {
  final PhoneVerifyController owner;

  LoginFailedToast(PhoneVerifyController pvc) {
    this.owner = pvc;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "登陆失败,请检查电话号码与验证码", Toast.LENGTH_SHORT).show();
  }
}
