/*
 * Loads the activity's data on a worker thread, then posts PostLoadTask through the activity's
 * handler.
 */
package cn.torverel;

final class DataLoadThread extends Thread
{
  final SalaAcitvity activity;

  DataLoadThread(SalaAcitvity acitvity)
  {
    this.activity = acitvity;
  }
  public final void run() {
    SalaAcitvity.loadAllData(this.activity);
    this.activity.handler.post(new PostLoadTask(this));
  }
}
