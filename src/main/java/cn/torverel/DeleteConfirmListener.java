/*
 * Deletes the plan record at the long-pressed row position once the user confirms the dialog, then
 * reloads the activity's lists if exactly one row was removed.
 */
package cn.torverel;

import android.content.DialogInterface;
import android.util.Log;

import cn.valvara.torverel.db.PlanDao;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final PlanItemLongClickListener longClickListener;
	private final int position;

	DeleteConfirmListener(PlanItemLongClickListener longClickListener,
			int positionIdx) {
		this.longClickListener = longClickListener;
		position = positionIdx;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		PlanRecord knockItem = longClickListener.activity.records.get(position);
		PlanDao planDao = new PlanDao(
				longClickListener.activity.getApplicationContext());
		planDao.open();
		int result = planDao.deletePlan(knockItem.getId());
		Log.d("KFS", "删除后返回:" + result);
		// Any other count leaves the lists as they are; the DAO is closed on both branches.
		if (result == 1) {
			planDao.close();
			longClickListener.activity.loadData();
		} else {
			planDao.close();
		}
	}
}
