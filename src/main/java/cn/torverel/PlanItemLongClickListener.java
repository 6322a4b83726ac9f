/*
 * Asks for confirmation before deleting a plan row on long press; the positive button carries the
 * row position to a DeleteConfirmListener, and cancel just closes the dialog.
 */
package cn.torverel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class PlanItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final SalaPlanActivity activity;

	PlanItemLongClickListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("删除记录");
		builder.setMessage("请问是否确认删除记录?");
		// The row position is fixed when the dialog is built, not looked up again on confirm.
		builder.setPositiveButton("确定", new DeleteConfirmListener(this, arg2));
		builder.setNegativeButton("取消", null);
		builder.show();
		// Returning true marks the long press as handled.
		return true;
	}
}
