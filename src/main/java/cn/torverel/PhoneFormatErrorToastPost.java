/*
 * Runnable that shows a short toast saying the phone number format does not match, built from the
 * controller's activity context.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneFormatErrorToastPost implements Runnable {
  final PhoneVerifyController owner;

  PhoneFormatErrorToastPost(PhoneVerifyController pvc) {
    this.owner = pvc;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "电话号码格式不符合", Toast.LENGTH_SHORT).show();
  }
}
