/*
 * Runnable that shows a short toast telling the user the verification code is incorrect, using the
 * owning thread's activity context.
 */
package cn.torverel;

import android.widget.Toast;

final class CaptchaErrorToast implements Runnable {
  final VerifyCodeThread owner;

  CaptchaErrorToast(VerifyCodeThread vct) {
    this.owner = vct;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "验证码不正确", Toast.LENGTH_SHORT).show();
  }
}
