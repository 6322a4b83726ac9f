package cn.torverel;

import android.view.View;

/**
 * Switches viewMode: 1 for the all tab, 2 for the expense tab, 3 for the income tab, 4 for a
 * custom period. A refresh happens only when the mode actually changes.
 */
final class FilterTabListener implements android.view.View.OnClickListener {

    FilterTabListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            case R.id.filter_all_layout: {
                if (activity.viewMode != 1) {
                    activity.viewMode = 1;
                    activity.refreshRecords();
                }
                break;
            }
            case R.id.filter_expense_layout: {
                if (activity.viewMode != 2) {
                    activity.viewMode = 2;
                    activity.refreshRecords();
                }
                break;
            }
            case R.id.filter_income_layout: {
                if (activity.viewMode != 3) {
                    activity.viewMode = 3;
                    activity.refreshRecords();
                }
                break;
            }
            // The period tab always opens the time dialog, even in mode 4, and does not refresh
            // here.
            case R.id.filter_period_layout: {
                if (activity.viewMode != 4) {
                    activity.viewMode = 4;
                }
                if (!activity.customTimeDialog.isShowing()) {
                    activity.customTimeDialog.show();
                }
                break;
            }
        }
        // Runs for every click, including ids that match no case.
        activity.updateModeChecks();
    }

    final tallyActivity activity;
}
