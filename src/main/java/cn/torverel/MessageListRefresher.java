package cn.torverel;

class MessageListRefresher implements Runnable {

	final SalaMsgActivity activity;

	MessageListRefresher(SalaMsgActivity salamsgactivity)
	{
		activity = salamsgactivity;
	}

	public final void run()
	{
		if(activity.adapter==null)
		{
			activity.adapter=new SalaMsgAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
		else
			activity.adapter.notifyDataSetChanged();
	}
}
