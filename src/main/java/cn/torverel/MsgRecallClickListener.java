package cn.torverel;

import android.content.Intent;
import android.view.View;

/**
 * Handles row button B. It stores the record with SalaPrefs.setMsgCallback, then opens
 * SalaReCallActivity with no extras.
 */
final class MsgRecallClickListener implements View.OnClickListener {
	private final int position;

	final SalaMsgAdapter adapter;

	MsgRecallClickListener(SalaMsgAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		GzRecord record = adapter.activity.recordList.get(position);
		SalaPrefs.setMsgCallback(record);
		Intent intent = new Intent(adapter.activity.getApplicationContext(),
				SalaReCallActivity.class);
		adapter.activity.startActivity(intent);
	}
}
