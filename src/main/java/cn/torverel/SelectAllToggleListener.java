/*
 * Handles SalaTipActivity's action button, whose label chooses the action. The label "计加班" opens
 * SalaOTActivity; any other label toggles the selection. With nothing selected, every tip except
 * the fixed ids -1, -2 and -3 is selected; otherwise the selection is cleared. The toolbar, the
 * title count and the list are then refreshed.
 */
package cn.torverel;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

final class SelectAllToggleListener implements android.view.View.OnClickListener {

	SelectAllToggleListener(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onClick(View view) {
		
		if(outer.actionButton.getText().toString().equals("计加班")){
			Intent intent = new Intent(outer,SalaOTActivity.class);
			outer.startActivity(intent);
		}else{
		if (outer.selectedItems.size() <= 0) {
			for (int i = 0; i < outer.tips.size(); i++) {
				if (!((TipInfo) outer.tips.get(i)).getId().equals("-1")
						&& !((TipInfo) outer.tips.get(i)).getId()
								.equals("-2")&& !((TipInfo) outer.tips.get(i)).getId().equals("-3")) {
					outer.selectedItems.put(
							((TipInfo) outer.tips.get(i)).getId(), "");
				}
			}
			outer.actionButton.setText("全不选");
		} else {
			outer.selectedItems.clear();
			outer.actionButton.setText("全选");
		}

		// The toolbar icon and subtitle color follow the new selection size; selecting all when
		// the list holds only fixed entries leaves the count at zero.
		if (outer.selectedItems.size() > 0) {
			outer.iconView
					.setBackgroundResource(R.drawable.sala_toolbar_highlighted);
			outer.subtitleView.setTextColor(Color.WHITE);
		} else {
			outer.iconView
					.setBackgroundResource(R.drawable.sala_toolbar_bg);
			outer.subtitleView.setTextColor(-10461088);
		}

		outer.titleView.setText((new StringBuilder(
				"已选中")).append(outer.selectedItems.size())
				.append("条").toString());
		outer.tipAdapter.notifyDataSetChanged();
	}
	}

	final SalaTipActivity outer;
}
