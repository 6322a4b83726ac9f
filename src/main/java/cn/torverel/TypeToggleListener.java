package cn.torverel;

import android.view.View;

/**
 * Cycles selectedIndex 1, 2, 3, 1 and updates the label to match. From 0, or from any value above
 * 3, it moves to 1.
 */
final class TypeToggleListener implements android.view.View.OnClickListener {

    TypeToggleListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        activity.selectedIndex = activity.selectedIndex + 1;
        if (activity.selectedIndex > 3) {
            activity.selectedIndex = 1;
            activity.expenseCountText.setText("收入");
            return;
        }
        if (activity.selectedIndex == 1) {
            activity.expenseCountText.setText("收入");
            return;
        }
        if (activity.selectedIndex == 2) {
            activity.expenseCountText.setText("支出");
            return;
        }
        if (activity.selectedIndex == 3) {
            activity.expenseCountText.setText("全部");
            return;
        } else {
            return;
        }
    }

    final tallyActivity activity;
}
