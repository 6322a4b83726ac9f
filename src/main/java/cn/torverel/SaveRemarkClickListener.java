/*
 * Saves the remark typed in the panel. The panel closes in every case, and text of up to 20
 * characters is stored and shown on the remark label.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

final class SaveRemarkClickListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    SaveRemarkClickListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.remarkPanel.setVisibility(View.GONE);
        // A length below 21 means at most 20 characters; longer text is rejected, and the previous
        // remark and label remain.
        if (activity.inputField.getText().toString()
                .length() < 21) {
            activity.remark = activity.inputField.getText().toString();
            if (activity.remark.length() > 0) {
                activity.remarkLabel.setText(activity.remark);
            } else {
                // An empty remark restores the label's placeholder text.
                activity.remarkLabel.setText("备注");
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "备注不能多于20个字", Toast.LENGTH_SHORT).show();
        }
    }
}
