/*
 * Handles the back button of the tip screen in three stages: select mode is left first, then an
 * open calendar goes back to the grid, and only when neither applies is the activity finished.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.AnimationUtils;

final class BackClickListener2 implements View.OnClickListener {

    final SalaTipActivity activity;

    BackClickListener2(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View param1) {
        if (this.activity.selectMode) {
            this.activity.selectMode = false;
            this.activity.editMode = false;
            this.activity.selectedItems.clear();
            this.activity.titleView.setText("工作便签");
            this.activity.actionButton.setVisibility(View.GONE);
            this.activity.backLayout.setAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.menu_lay_out3));
            // Hiding is deferred 300 ms through the handler, so the slide-out animation set above
            // can play before the layout goes away.
            this.activity.handler.postDelayed(new HideViewDelayedRunnable(this), 300L);
            this.activity.tipAdapter.notifyDataSetChanged();
        } else if (this.activity.calendarLayout.isShown()) {
            this.activity.gridLayout.setVisibility(View.VISIBLE);
            this.activity.calendarLayout.setVisibility(View.GONE);
        } else {
            this.activity.finish();
        }
    }
}
