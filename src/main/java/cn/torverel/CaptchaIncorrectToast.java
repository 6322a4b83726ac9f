/*
 * Runnable that shows a short toast saying the verification code is incorrect, built from the
 * owning VerifyCodeThread's application context.
 */
package cn.torverel;

import android.widget.Toast;

final class CaptchaIncorrectToast implements Runnable {
  final VerifyCodeThread owner;

  CaptchaIncorrectToast(VerifyCodeThread vct) {
    this.owner = vct;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "验证码不正确", Toast.LENGTH_SHORT).show();
  }
}
