/*
 * Runs 300 ms after a long press on a fixed entry (id -1, -2 or -3) starts selection mode with
 * nothing selected. It shows the count, labels the action button "全选", makes the button visible
 * and redraws the list.
 */
package cn.torverel;

import android.view.View;

final class SelectAllRunnable implements Runnable {

	SelectAllRunnable(TipItemLongClickListener tipitemlongclicklistener) {
		outer = tipitemlongclicklistener;
	}

	@Override
	public final void run() {
		outer.outer.titleView.setText((new StringBuilder(
				"已选中")).append(outer.outer.selectedItems.size())
				.append("条").toString());
		outer.outer.actionButton.setText("全选");
		outer.outer.actionButton.setVisibility(View.VISIBLE);
		outer.outer.tipAdapter.notifyDataSetChanged();
	}

	final TipItemLongClickListener outer;
}
