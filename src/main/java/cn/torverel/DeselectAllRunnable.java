/*
 * Runs 300 ms after a long press on an ordinary tip starts selection mode. It shows the selected
 * count in the title, labels the action button "全不选", makes the button visible and redraws the
 * list.
 */
package cn.torverel;

import android.view.View;

final class DeselectAllRunnable implements Runnable {

	DeselectAllRunnable(TipItemLongClickListener tipitemlongclicklistener) {
		outer = tipitemlongclicklistener;
	}

	@Override
	public final void run() {
		outer.outer.titleView.setText((new StringBuilder(
				"已选中")).append(outer.outer.selectedItems.size())
				.append("条").toString());
		outer.outer.actionButton.setText("全不选");
		outer.outer.actionButton.setVisibility(View.VISIBLE);
		outer.outer.tipAdapter.notifyDataSetChanged();
	}

	final TipItemLongClickListener outer;
}
