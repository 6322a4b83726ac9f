package cn.torverel;

final class WebActivityHolder
{

	WebActivityHolder(WebActivity activity)
	{
		this.activity = activity;
	}

	final WebActivity activity;
}
