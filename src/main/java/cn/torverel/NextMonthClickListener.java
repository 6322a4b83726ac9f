/*
 * Moves the calendar one month forward by building a new grid with an adapter for the next month
 * offset, then sliding it in through the view flipper.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.AnimationUtils;

// 月视图切换按钮事件（向后）
final class NextMonthClickListener implements View.OnClickListener {

	final SalaOTActivity activity;

	NextMonthClickListener(final SalaOTActivity screen) {
		this.activity = screen;
	}

	public final void onClick(final View v) {
		this.activity.addGridView();
		// The offset counts months from the current month, and the adapter is rebuilt from it and
		// the current date; for example, 0 becomes 1 for next month.
		this.activity.monthOffset++;
		this.activity.calendarAdapter = new CalendarAdapter(this.activity,
				this.activity.getResources(), this.activity.monthOffset,
				this.activity.currentYear, this.activity.currentMonth,
				this.activity.currentDay);
		this.activity.gridView.setAdapter(this.activity.calendarAdapter);
		this.activity.updateTitle(this.activity.titleView);
		// The new grid goes in at index 1, showNext animates to it, and removeViewAt(0) then drops
		// the old grid.
		this.activity.viewFlipper.addView(this.activity.gridView, 1);
		this.activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
				this.activity, 2130968583));
		this.activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				this.activity, 2130968582));
		this.activity.viewFlipper.showNext();
		this.activity.viewFlipper.removeViewAt(0);
	}

}
