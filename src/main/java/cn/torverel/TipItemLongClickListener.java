/*
 * Starts selection mode on a long press when it is not already active. It creates or clears
 * selectedItems and preselects the pressed tip unless it is a fixed entry (-1, -2, -3). It then
 * sets the toolbar highlight to match and animates backLayout in. 300 ms later,
 * DeselectAllRunnable or SelectAllRunnable sets the title and button, depending on whether a tip
 * was preselected.
 */
package cn.torverel;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import java.util.HashMap;

final class TipItemLongClickListener implements AdapterView.OnItemLongClickListener {

	TipItemLongClickListener(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view,
			int i, long l) {
		// A long press while selection mode is already active changes nothing here; the click that
		// follows is handled by TipItemClickListener as an ordinary toggle.
		if (outer.selectMode == false) {
			outer.selectMode = true;
			// This returns false, so the same gesture is also delivered as a click. editMode makes
			// TipItemClickListener ignore that click.
			outer.editMode = true;
			if (outer.selectedItems == null) {
				outer.selectedItems = new HashMap();
			} else {
				outer.selectedItems.clear();
			}
			if (!((TipInfo) outer.tips.get(i)).getId().equals("-1") && !((TipInfo) outer.tips.get(i)).getId().equals("-2")&& !((TipInfo) outer.tips.get(i)).getId().equals("-3")) {
				outer.selectedItems.put(((TipInfo) outer.tips.get(i))
						.getId(), "");
			}

			if (outer.selectedItems.size() > 0) {
				outer.iconView
						.setBackgroundResource(R.drawable.sala_toolbar_highlighted);
				outer.subtitleView.setTextColor(Color.WHITE);
			} else {
				outer.iconView
						.setBackgroundResource(R.drawable.sala_toolbar_bg);
				outer.subtitleView.setTextColor(-10461088);
			}

			outer.backLayout.setAnimation(AnimationUtils.loadAnimation(outer
					.getApplicationContext(), R.anim.sala_dialog_enter));
			outer.backLayout.setVisibility(View.VISIBLE);
			if (!((TipInfo) outer.tips.get(i)).getId().equals("-1")
					&& !((TipInfo) outer.tips.get(i)).getId().equals("-2")&& !((TipInfo) outer.tips.get(i)).getId().equals("-3")) {
				outer.handler
						.postDelayed(new DeselectAllRunnable(this), 300L);
			} else {
				outer.handler.postDelayed(new SelectAllRunnable(this), 300L);
			}
		}
		return false;
	}

	final SalaTipActivity outer;
}
