package cn.torverel;

class DataLoadThread2 extends Thread
{

  final SalaMsgActivity activity;

  DataLoadThread2(SalaMsgActivity salamsgactivity)
  {
    super();
    activity = salamsgactivity;
  }

  public final void run()
  {
    super.run();
    
    SalaMsgActivity.fetchMessages(activity, true);
  }
}
