/*
 * Switches the plan screen to the summary list tab: hides recordList, shows summaryList,
 * highlights the detail row and text and resets the chart row and text, mirroring
 * ShowTabOneListener.
 */
package cn.torverel;

import android.graphics.Color;
import android.view.View;

final class ShowTabTwoListener implements View.OnClickListener {
	final SalaPlanActivity activity;

	ShowTabTwoListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.recordList.setVisibility(View.GONE);
		activity.summaryList.setVisibility(View.VISIBLE);
		activity.detailRow.setBackgroundColor(0xff409bf8);
		activity.chartRow.setBackgroundColor(0xfff8f8f8);
		activity.detailText.setTextColor(Color.WHITE);
		activity.chartText.setTextColor(Color.BLACK);
	}
}
