/*
 * Runnable that shows a short toast saying login failed and asking the user to check the phone
 * number and verification code.
 */
package cn.torverel;

import android.widget.Toast;

final class LoginErrorToast implements Runnable {
  final PhoneVerifyController owner;

  LoginErrorToast(PhoneVerifyController pvc) {
    this.owner = pvc;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "登陆失败,请检查电话号码与验证码", Toast.LENGTH_SHORT).show();
  }
}
