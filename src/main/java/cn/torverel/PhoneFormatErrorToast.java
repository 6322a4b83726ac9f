/*
 * Runnable that shows a short toast saying the phone number format does not match, using the
 * owning thread's activity.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneFormatErrorToast implements Runnable {
  final VerifyCodeThread owner;

  PhoneFormatErrorToast(VerifyCodeThread vct) {
    this.owner = vct;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "电话号码格式不符合", Toast.LENGTH_SHORT).show();
  }
}
