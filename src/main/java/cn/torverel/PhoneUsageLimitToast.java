/*
 * Runnable that shows a short toast saying this phone number has been used too many times, via the
 * thread's activity.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneUsageLimitToast implements Runnable {
  final VerifyCodeThread owner;

  PhoneUsageLimitToast(VerifyCodeThread vct) {
    this.owner = vct;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "该电话号码使用次数过多", Toast.LENGTH_SHORT).show();
  }
}
