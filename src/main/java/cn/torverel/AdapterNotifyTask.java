/*
 * Runnable that tells the activity's drawer adapter its data changed, so the drawer list redraws.
 */
package cn.torverel;

final class AdapterNotifyTask implements Runnable
{
  final SalaAcitvity activity;

  AdapterNotifyTask(SalaAcitvity acitvity)
  {
    this.activity = acitvity;
  }
  public final void run() {
    this.activity.drawerAdapter.notifyDataSetChanged();
  }
}
