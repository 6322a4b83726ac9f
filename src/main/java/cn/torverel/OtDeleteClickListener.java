/*
 * Runs when the delete choice of a dialog is clicked: if the selected date is listed in ot_day in
 * the st_ot preferences, it closes that dialog and asks for confirmation, handing the deletion to
 * OtDeleteConfirmListener; otherwise it shows a short toast that the day has no note.
 */
package cn.torverel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class OtDeleteClickListener implements DialogInterface.OnClickListener {
	final SalaOTActivity activity;

	OtDeleteClickListener(SalaOTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 判断当前日期是否有备注
		SharedPreferences mSharedPreferences = activity.getSharedPreferences(
				"st_ot", Context.MODE_PRIVATE);
		String ot_day = mSharedPreferences.getString("ot_day", "");
		// Searching for the date plus ### rather than the bare date stops a date key from matching
		// inside a longer key that begins with it.
		if (ot_day.indexOf(activity.selectedDate + "###") != -1) {
			// 弹出确定框
			dialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("是否确认删除记录?");
			builder.setPositiveButton("确定", new OtDeleteConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "当天并无备注",
					Toast.LENGTH_SHORT).show();
		}
	}
}
