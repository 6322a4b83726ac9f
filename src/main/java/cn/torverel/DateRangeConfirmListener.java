/*
 * Turns the two date pickers' values into zero-padded year-month-day strings on the activity, then
 * asks the activity to refresh its records. If the start is later than the end, both strings are
 * cleared before the refresh. If either string fails to parse, the error is logged and the method
 * returns without refreshing.
 */
package cn.torverel;

import android.content.DialogInterface;
import android.util.Log;

import java.text.ParseException;

final class DateRangeConfirmListener implements android.content.DialogInterface.OnClickListener {

	DateRangeConfirmListener( final tallyActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 确定，刷新列表
		activity.startDatePicker.clearFocus();
		activity.endDatePicker.clearFocus();
		// getMonth is zero-based, hence the +1, and single-digit months and days get a leading
		// zero: month index 2 with day 5 gives "-03-05" after the year, and index 10 with day 12
		// gives "-11-12".
		if( activity.startDatePicker.getMonth() + 1 < 10 ){
			if( activity.startDatePicker.getDayOfMonth() < 10 ){
				activity.startDate = activity.startDatePicker.getYear() + "-0" + ( activity.startDatePicker.getMonth() + 1 ) + "-0" + activity.startDatePicker.getDayOfMonth();
			} else {
				activity.startDate = activity.startDatePicker.getYear() + "-0" + ( activity.startDatePicker.getMonth() + 1 ) + "-" + activity.startDatePicker.getDayOfMonth();
			}
		} else {
			if( activity.startDatePicker.getDayOfMonth() < 10 ){
				activity.startDate = activity.startDatePicker.getYear() + "-" + ( activity.startDatePicker.getMonth() + 1 ) + "-0" + activity.startDatePicker.getDayOfMonth();
			} else {
				activity.startDate = activity.startDatePicker.getYear() + "-" + ( activity.startDatePicker.getMonth() + 1 ) + "-" + activity.startDatePicker.getDayOfMonth();
			}
		}
		// The end picker gets the same four-way padding as the start picker.
		if( activity.endDatePicker.getMonth() + 1 < 10 ){
			if( activity.endDatePicker.getDayOfMonth() < 10 ){
				activity.endDate = activity.endDatePicker.getYear() + "-0" + ( activity.endDatePicker.getMonth() + 1 ) + "-0" + activity.endDatePicker.getDayOfMonth();
			} else {
				activity.endDate = activity.endDatePicker.getYear() + "-0" + ( activity.endDatePicker.getMonth() + 1 ) + "-" + activity.endDatePicker.getDayOfMonth();
			}
		} else {
			if( activity.endDatePicker.getDayOfMonth() < 10 ){
				activity.endDate = activity.endDatePicker.getYear() + "-" + ( activity.endDatePicker.getMonth() + 1 ) + "-0" + activity.endDatePicker.getDayOfMonth();
			} else {
				activity.endDate = activity.endDatePicker.getYear() + "-" + ( activity.endDatePicker.getMonth() + 1 ) + "-" + activity.endDatePicker.getDayOfMonth();
			}
		}
		try {
			// Both strings go through the activity's dateFormat. An inverted range sets both to
			// null, and refreshRecords below still runs with those nulls.
			if( activity.dateFormat.parse( activity.startDate ).getTime() > activity.dateFormat.parse( activity.endDate ).getTime() ){
				activity.startDate = null;
				activity.endDate = null;
			} // end if
		} catch (ParseException e) {
			// Returning here skips refreshRecords but leaves the newly built strings on the
			// activity.
			Log.e( "KFS", "err", e );
			return;
		}
		activity.refreshRecords();
	}

	final tallyActivity activity;
	
}
