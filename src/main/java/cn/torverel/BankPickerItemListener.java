package cn.torverel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the clicked bank name as the label that ApplyFilterListener later reads. A failure to
 * dismiss the dialog is ignored.
 */
final class BankPickerItemListener implements android.widget.AdapterView.OnItemClickListener {

    BankPickerItemListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int index,
                                  long id) {

        String selectedBankName = activity.bankNames.get(index);
        activity.incomeCountText.setText(selectedBankName);
        try {
            activity.bankPickerDialog.dismiss();
        } catch (Exception e) {
        }
    }

    final tallyActivity activity;
}
