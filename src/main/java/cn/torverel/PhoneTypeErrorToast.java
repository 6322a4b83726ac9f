/*
 * Runnable that shows a short toast saying the phone number type does not match, using the owning
 * thread's activity.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneTypeErrorToast implements Runnable {
  final VerifyCodeThread owner;

  PhoneTypeErrorToast(VerifyCodeThread vct) {
    this.owner = vct;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "电话号码类型不符合", Toast.LENGTH_SHORT).show();
  }
}
