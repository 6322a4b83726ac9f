package cn.torverel;

import android.content.Intent;
import android.view.View;

/**
 * One button with three roles chosen by its label: the overtime shortcut outside selection mode,
 * otherwise select all or deselect all.
 */
final class SelectAllToggleListener implements android.view.View.OnClickListener {

	SelectAllToggleListener(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onClick(View view) {
		
		// Relies on the exact label set by CancelSelectionListener. Changing either text breaks
		// this branch.
		if(outer.selectAllButton.getText().toString().equals("计加班")){
			Intent intent = new Intent(outer,SalaOTActivity.class);
			outer.startActivity(intent);
		}else{
		// With nothing selected, selects every tip except the fixed entries. With anything
		// selected, clears them all.
		if (outer.selectedIds.size() <= 0) {
			for (int i = 0; i < outer.tips.size(); i++) {
				if (!((TipInfo) outer.tips.get(i)).getId().equals("-1")
						&& !((TipInfo) outer.tips.get(i)).getId()
								.equals("-2")&& !((TipInfo) outer.tips.get(i)).getId().equals("-3")) {
					outer.selectedIds.put(
							((TipInfo) outer.tips.get(i)).getId(), "");
				}
			}
			outer.selectAllButton.setText("全不选");
		} else {
			outer.selectedIds.clear();
			outer.selectAllButton.setText("全选");
		}

		if (outer.selectedIds.size() > 0) {
			outer.toolbar
					.setBackgroundResource(R.drawable.sala_toolbar_highlighted);
			outer.toolbarText.setTextColor(-1);
		} else {
			outer.toolbar
					.setBackgroundResource(R.drawable.sala_toolbar_bg);
			outer.toolbarText.setTextColor(-10461088);
		}

		outer.selectedCountText.setText((new StringBuilder(
				"已选中")).append(outer.selectedIds.size())
				.append("条").toString());
		outer.adapter.notifyDataSetChanged();
	}
	}

	final SalaTipActivity outer;
}
