package cn.torverel;

import android.view.View;

/**
 * Handles row button A. It stores the record with SalaPrefs.setMsgCallback, then passes the record
 * id to menuHelper.
 */
final class MsgSelectClickListener implements View.OnClickListener {
	private final int position;

	final SalaMsgAdapter adapter;

	MsgSelectClickListener(SalaMsgAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		GzRecord record = adapter.activity.recordList.get(position);
		SalaPrefs.setMsgCallback(record);
		adapter.activity.menuHelper.showInteractions(record.getID());
	}
}
