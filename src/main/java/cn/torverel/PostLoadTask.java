/*
 * Runnable posted by DataLoadThread that calls SalaAcitvity.onDataLoaded on the handler's thread
 * once loading finishes.
 */
package cn.torverel;

final class PostLoadTask implements Runnable
{
  final DataLoadThread loadThread;

  PostLoadTask(DataLoadThread loadThread)
  {
    this.loadThread = loadThread;
  }
  public final void run() {
    SalaAcitvity.onDataLoaded(this.loadThread.activity);
  }
}
