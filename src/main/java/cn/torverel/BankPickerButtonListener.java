package cn.torverel;

import android.view.View;
import android.widget.Toast;

/**
 * Opens the bank picker only when bankNames has more than one entry. A failure to show the dialog
 * is ignored.
 */
final class BankPickerButtonListener implements android.view.View.OnClickListener {

    BankPickerButtonListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // A single entry counts as having no banks and shows the toast instead.
        if (activity.bankNames.size() > 1) {
            activity.bankAdapter.notifyDataSetChanged();
            try {
                activity.bankPickerDialog.show();
                return;
            } catch (Exception e) {
                return;
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "\u65E0\u94F6\u884C\u5BF9\u8D26\u77ED\u4FE1",
                    Toast.LENGTH_SHORT).show();
            return;
        }
    }

    final tallyActivity activity;
}
