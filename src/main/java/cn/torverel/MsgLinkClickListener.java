/*
 * Opens the first link in a message row's text in WebActivity when the row's link area is clicked.
 * The record is looked up by the position captured at bind time, and the click does nothing when
 * urlPattern finds no match.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

import java.util.regex.Matcher;

final class MsgLinkClickListener implements View.OnClickListener {
	private final int position;

	final SalaMsgAdapter adapter;

	MsgLinkClickListener(SalaMsgAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		GzRecord record = adapter.activity.recordList.get(position);
		Matcher matcher = adapter.activity.urlPattern.matcher(record.getMsg());
    	String url = null;
    	try {
			// group() after a successful find is not null, so the loop stops at the first match.
			while (matcher.find()) {
				url = matcher.group();
				if (url != null) {
					break;
				}
			}
        } catch (Exception e) {
        	url = null;
		}
    	if(url != null){
    		Intent intent = new Intent(
    				adapter.activity.getApplicationContext(),
    				WebActivity.class);
    		intent.putExtra("title", "工资信息");
    		intent.putExtra("url", url);
    		adapter.activity.startActivity(intent);
    	}
	}
}
