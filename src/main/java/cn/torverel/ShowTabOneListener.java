/*
 * Switches the plan screen to the record list tab: shows recordList, hides summaryList, gives the
 * chart row and text the highlighted colors and resets the detail row and text.
 */
package cn.torverel;

import android.graphics.Color;
import android.view.View;

final class ShowTabOneListener implements View.OnClickListener {
	final SalaPlanActivity activity;

	ShowTabOneListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.recordList.setVisibility(View.VISIBLE);
		activity.summaryList.setVisibility(View.GONE);
		activity.chartRow.setBackgroundColor(0xff409bf8);
		activity.detailRow.setBackgroundColor(0xfff8f8f8);
		activity.chartText.setTextColor(Color.WHITE);
		activity.detailText.setTextColor(Color.BLACK);
	}
}
