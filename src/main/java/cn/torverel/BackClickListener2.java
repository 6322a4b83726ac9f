package cn.torverel;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Back button: leaves edit mode first, otherwise closes the detail panel, and only then finishes.
 */
final class BackClickListener2 implements View.OnClickListener {

    final SalaTipActivity activity;

    BackClickListener2(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View param1) {
        if (this.activity.editMode) {
            this.activity.editMode = false;
            this.activity.hasSelection = false;
            // Selections are cleared so the list redraws without marks.
            this.activity.selectedItems.clear();
            this.activity.titleText.setText("工作便签");
            this.activity.bottomBar.setVisibility(View.GONE);
            this.activity.slidePanel.setAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.menu_lay_out3));
            // The 300 ms delay lets the slide-out animation play before the panel is hidden.
            this.activity.handler.postDelayed(new HideViewDelayedRunnable(this), 300L);
            this.activity.listAdapter.notifyDataSetChanged();
        } else if (this.activity.detailPanel.isShown()) {
            this.activity.mainPanel.setVisibility(View.VISIBLE);
            this.activity.detailPanel.setVisibility(View.GONE);
        } else {
            this.activity.finish();
        }
    }
}
