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
		// State is committed before year changes, so it is saved under the year being left.
		activity.commitState();
		// Steps back a whole year, then rebuilds the calendar for it.
		activity.year--;
		// 更新日历数据
		activity.calendarAdapter = new CalendarAdapter(activity,
				activity.getResources(), activity.year,
				activity.startIndex, activity.endIndex, activity.flags);
		activity.calendarView.setAdapter(activity.calendarAdapter);
		// 更新顶部年月信息
		activity.updateHeader(activity.headerView);
		// 滚动效果
		activity.flipper.addView(activity.calendarView, 1);
		activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.animation_left_in));
		activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.animation_right_out));
		activity.flipper.showPrevious();
		activity.flipper.removeViewAt(0);
	}
}
