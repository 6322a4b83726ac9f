package cn.torverel;

import android.view.View;

/**
 * Discards the pending type choice and closes the sort panel. filterType is kept and nothing
 * reloads.
 */
final class ClearFilterListener implements android.view.View.OnClickListener {

    ClearFilterListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        activity.selectedIndex = 0;
        activity.sortLayout.setVisibility(View.GONE);
    }

    final tallyActivity activity;
}
