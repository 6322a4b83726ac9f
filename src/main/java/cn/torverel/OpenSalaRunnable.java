/*
 * Runnable that finishes a successful member check by storing the activity's pending code through
 * SalaPrefs.setPhone, clearing SalaPrefs.ready, starting SalaAcitvity and then finishing the
 * current activity.
 */
package cn.torverel;

import android.content.Intent;

final class OpenSalaRunnable implements Runnable {
  final SendCodeThread sendThread;

  OpenSalaRunnable(SendCodeThread sect)
  {
    this.sendThread = sect;
  }
  public final void run() {
    SalaPrefs.setPhone(this.sendThread.task.activity.pendingCode, this.sendThread.task.activity.getApplicationContext());

    SalaPrefs.ready = false;
    Intent it = new Intent(this.sendThread.task.activity.getApplicationContext(), SalaAcitvity.class);
    this.sendThread.task.activity.startActivity(it);
    // Finishing after startActivity makes the new screen replace this one.
    this.sendThread.task.activity.finish();
  }
}
