/*
 * Runnable that dismisses the main activity's login dialog, swallowing any exception thrown while
 * dismissing it.
 */
package cn.torverel;

final class DismissDialogRunnable2 implements Runnable {
  final PhoneVerifyController loginThread;

  DismissDialogRunnable2(PhoneVerifyController pvc) {
    this.loginThread = pvc;
  }
  public final void run() {
    try {
      this.loginThread.activity.loginDialog.dismiss();
    }
    catch (Exception localException)
    {
    }
  }
}
