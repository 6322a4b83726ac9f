package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class SaveOvertimeListener implements View.OnClickListener {

	final SalaOtSetActivity activity;

	SaveOvertimeListener(final SalaOtSetActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {
		final SharedPreferences prefs_ot = this.activity.getSharedPreferences(
				"st_ot", Context.MODE_PRIVATE);
		final String daylist = prefs_ot.getString("ot_day", "");
		// Zero hours and zero minutes means delete: the key leaves the ot_day index and its value
		// is blanked.
		if (this.activity.hour == 0 && this.activity.minute == 0) {
			// 删除数据
			final SharedPreferences.Editor editor = prefs_ot.edit();
			editor.putString("ot_day", daylist.replaceAll(this.activity.time + "###", ""));
			editor.putString(this.activity.time, "");
			editor.commit();
		} else {
			// 需要保存的记录
			// 记录是否存在，如果不存在，则建立一条新的记录
			final SharedPreferences.Editor editor = prefs_ot.edit();
			// ot_day is a run of time### entries; append only when missing so each day is listed
			// once.
			if (daylist.indexOf(this.activity.time + "###") == -1) {
				editor.putString("ot_day", daylist + this.activity.time + "###");
			}
			// Stored as hours###remark###type###minutes, in that order. A run of three or more "#"
			// in the remark becomes "##", so it adds no field.
			editor.putString(this.activity.time, this.activity.hour + "###"
					+ this.activity.remarkEdit.getText().toString().replaceAll("#{3,}", "##") + "###"
					+ this.activity.type + "###" + this.activity.minute);
			editor.commit();
		}
		// 隐藏键盘
		final InputMethodManager m = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		Toast.makeText(this.activity.getApplicationContext(), "保存成功",
				Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}

}
