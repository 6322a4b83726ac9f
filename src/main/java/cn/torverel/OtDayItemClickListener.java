/*
 * Handles a tap on a calendar cell: a tap inside the current month's day range selects that date,
 * marks it on the adapter and shows its stored remark; cells outside that range are ignored.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class OtDayItemClickListener implements AdapterView.OnItemClickListener {
	final SalaOTActivity activity;

	OtDayItemClickListener(SalaOTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		int startPosition = activity.calendarAdapter.getFirstDayPosition();
		int endPosition = activity.calendarAdapter.getLastDayPosition();
		// 仅仅本月日期有效
		if (startPosition <= position && endPosition >= position) {
			activity.selectedDate = activity.calendarAdapter
					.getDateString(position);
			Log.d("sala", "日期:" + activity.selectedDate);
			activity.calendarAdapter.setSelectedDate(activity.selectedDate);
			// 显示当天备注
			SharedPreferences mSharedPreferences = activity
					.getSharedPreferences("st_ot", Context.MODE_PRIVATE);
			String header_msg = mSharedPreferences.getString(
					activity.selectedDate, "");
			// The stored value is remark###detail as written by OtSaveClickListener, and the text
			// after the first ### is shown. An empty detail, or the empty string left by a delete,
			// splits into one part because String.split drops trailing empty strings, so the view
			// is cleared.
			String[] arr = header_msg.split("###");
			if (arr.length > 1) {
				if (arr[1].length() > 0) {
					activity.noteView.setText("备注:" + arr[1]);
				} else {
					activity.noteView.setText("");
				}
			} else {
				activity.noteView.setText("");
			}
		}
	}
}
