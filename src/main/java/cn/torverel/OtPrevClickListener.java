/*
 * Moves the calendar back one month when clicked, building a grid for the new offset and sliding
 * it in.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.AnimationUtils;

final class OtPrevClickListener implements View.OnClickListener {
	final SalaOTActivity activity;

	OtPrevClickListener(SalaOTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A new grid for the month before, which slides in over the old one.
		activity.addGridView();
		// Decremented before the adapter is built, so an offset of 0 becomes -1 and the grid shows
		// the month before currentYear/currentMonth.
		activity.monthOffset--;
		// 更新日历数据
		activity.calendarAdapter = new CalendarAdapter(activity,
				activity.getResources(), activity.monthOffset,
				activity.currentYear, activity.currentMonth, activity.currentDay);
		activity.gridView.setAdapter(activity.calendarAdapter);
		// 更新顶部年月信息
		activity.updateTitle(activity.titleView);
		// 滚动效果
		activity.viewFlipper.addView(activity.gridView, 1);
		activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.animation_left_in));
		activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.animation_right_out));
		// With the old grid at index 0 and the new one at 1, showPrevious wraps from 0 to the last
		// child and shows the new grid; removing index 0 then leaves one child.
		activity.viewFlipper.showPrevious();
		activity.viewFlipper.removeViewAt(0);
	}
}
