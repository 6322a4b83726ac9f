/*
 * Holds the five text views of one record row, so OtRecordAdapter looks them up once per inflated
 * view.
 */
package cn.torverel;

import android.widget.TextView;

final class RecordViewHolder {

	TextView remarkView;
	TextView dateView;
	TextView hoursView;
	TextView unitView;
	TextView typeView;
	
	final OtRecordAdapter adapter;
	
	RecordViewHolder(final OtRecordAdapter adapter1) {
		this.adapter = adapter1;
	}
}
