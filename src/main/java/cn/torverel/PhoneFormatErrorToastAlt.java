/*
 * Runnable that shows a short toast saying the phone number format does not match, using the
 * controller's activity context.
 */
package cn.torverel;

import android.widget.Toast;

final class PhoneFormatErrorToastAlt implements Runnable {
  final PhoneVerifyController owner;

  PhoneFormatErrorToastAlt(PhoneVerifyController pvc) {
    this.owner = pvc;
  }
  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), 
      "电话号码格式不符合", Toast.LENGTH_SHORT).show();
  }
}
