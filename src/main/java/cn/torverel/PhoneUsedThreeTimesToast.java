/*
 * Runnable that shows a short toast saying this phone number has already been used three times to
 * send a verification code.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneUsedThreeTimesToast implements Runnable {
  final VerifyCodeThread owner;

  PhoneUsedThreeTimesToast(VerifyCodeThread vct) {
    this.owner = vct;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "该电话号码已经使用了三次发送验证码", Toast.LENGTH_SHORT).show();
  }
}
