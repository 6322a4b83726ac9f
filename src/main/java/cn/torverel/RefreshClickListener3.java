/*
 * Delegates each click to the activity's showDatePicker, holding no state besides the activity.
 */
package cn.torverel;

import android.view.View;

final class RefreshClickListener3 implements View.OnClickListener {
	final SalaPlanActivity activity;

	RefreshClickListener3(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDatePicker();
	}
}
