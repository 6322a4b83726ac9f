/*
 * Runnable that schedules another delayed check while the activity's pending code is null or
 * empty, and otherwise starts a SendCodeThread to validate it.
 */
package cn.torverel;

final class RetryRunnable implements Runnable {
  final MainActivity activity;

  RetryRunnable(MainActivity act) {
    this.activity = act;
  }
  public final void run() {
    if ((this.activity.pendingCode == null) || 
      (this.activity.pendingCode.length() <= 0))
      this.activity.postDelayedCheck();
    else
      new SendCodeThread(this).start();
  }
}
