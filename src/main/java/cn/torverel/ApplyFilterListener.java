package cn.torverel;

import android.view.View;

/**
 * Applies the pending choices: filterType takes selectedIndex before it is reset to 0, so these
 * two lines must stay in this order.
 */
final class ApplyFilterListener implements android.view.View.OnClickListener {

    ApplyFilterListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        String filterLabel = activity.incomeCountText.getText()
                .toString();
        activity.filterType = activity.selectedIndex;
        activity.selectedIndex = 0;
        // "全部" or a label shorter than two characters means no bank filter.
        if (filterLabel.equals("全部") || filterLabel.length() < 2) {
            activity.reloadData(null);
        } else {
            activity.reloadData(filterLabel);
        }
        activity.sortLayout.setVisibility(View.GONE);
    }

    final tallyActivity activity;
}
