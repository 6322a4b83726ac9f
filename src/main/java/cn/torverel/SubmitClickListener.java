/*
 * Validates the feedback form when submit is clicked. When both fields are filled and within their
 * 70 and 500 character limits, it shows the progress dialog and starts SubmitThread to send the
 * feedback off the UI thread.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {
	final SaladvActivity activity;

	SubmitClickListener(SaladvActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(View v) {
		if (activity.contactEdit.getText().toString().length() > 0
				&& activity.contentEdit.getText().toString().length() > 0
				&& activity.contactEdit.getText().toString().length() <= 70
				&& activity.contentEdit.getText().toString().length() <= 500) {
			try {
				// Errors from showing the dialog are ignored, so the submission still starts.
				activity.progressDialog.show();
			} catch (Exception ignore) {
			}
			new SubmitThread(this).start();
		} else if (activity.contactEdit.getText().toString().length() == 0) {
			Toast.makeText(activity.getApplicationContext(), "联系地址不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (activity.contentEdit.getText().toString().length() == 0) {
			Toast.makeText(activity.getApplicationContext(), "内容不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (activity.contentEdit.getText().toString().length() > 500) {
			Toast.makeText(activity.getApplicationContext(), "内容太多,请修改内容",
					Toast.LENGTH_SHORT).show();
		} else if (activity.contactEdit.getText().toString().length() > 70) {
			Toast.makeText(activity.getApplicationContext(), "联系地址太长,请修改联系地址",
					Toast.LENGTH_SHORT).show();
		}
	}
}
