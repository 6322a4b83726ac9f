/*
 * Background thread that validates the activity's pending code through ServerClient.validateMember
 * and decodes the reply with StringCodec. Only a decoded reply starting with OK posts
 * OpenSalaRunnable to the activity's handler; a null reply, a caught exception or any other reply
 * schedules another delayed check.
 */
package cn.torverel;

import android.util.Log;

final class SendCodeThread extends Thread {
  final RetryRunnable task;

  SendCodeThread(RetryRunnable rtr) {
    this.task = rtr;
  }
  public final void run() {
    String result = null;
    try {
      String response = ServerClient.validateMember(this.task.activity.pendingCode, this.task.activity.getApplicationContext());
      if (response != null) {
        result = StringCodec.decodeCipher(response);
      }
    } catch (Exception e) {
      Log.e("sala", "err", e);
    }
    // result stays null when the response is null or an exception was thrown, so both cases take
    // the retry path.
    if ((result == null) || (!result.startsWith("OK")))
      this.task.activity.postDelayedCheck();
    else
      this.task.activity.handler.post(new OpenSalaRunnable(this));
  }
}
