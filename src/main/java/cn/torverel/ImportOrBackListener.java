package cn.torverel;

import android.view.View;

/**
 * When the button reads "导入短信", this prepares and opens the import dialog if it is not already
 * showing.
 */
final class ImportOrBackListener implements android.view.View.OnClickListener {

    ImportOrBackListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (activity.actionButton.getText().equals("导入短信")) {
            if (!activity.smsImportDialog.isShowing()) {
                activity.prepareSmsImportDialog();
                activity.smsImportDialog.show();
            }
        } else {
            // Otherwise the sort panel opens with the applied filterType. A filterType of 0 leaves
            // the label unchanged.
            activity.selectedIndex = activity.filterType;
            if (activity.selectedIndex == 1) {
                activity.expenseCountText.setText("收入");
            } else if (activity.selectedIndex == 2) {
                activity.expenseCountText.setText("支出");
            } else if (activity.selectedIndex == 3) {
                activity.expenseCountText.setText("全部");
            }
            activity.bankAdapter.notifyDataSetChanged();
            activity.sortLayout.setVisibility(View.VISIBLE);
        }
    }

    final tallyActivity activity;
}
