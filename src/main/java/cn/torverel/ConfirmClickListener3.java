/*
 * Handles the confirm tap on the recall screen. It requires the name and department fields to hold
 * more than blanks, refuses a second confirmation for the same profile, and otherwise stores both
 * space-stripped values and calls the activity's SendImg.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

final class ConfirmClickListener3 implements View.OnClickListener {

    final SalaReCallActivity activity;

    ConfirmClickListener3(SalaReCallActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        // Both ASCII spaces and full-width U+3000 spaces are removed before the length test, so a
        // field of only blanks counts as empty.
        if (activity.nameInput.getText().toString().replaceAll(" ", "")
                .replaceAll("\u3000", "").length() <= 0) {
            Toast.makeText(activity.getApplicationContext(), "请填写姓名",
                    Toast.LENGTH_SHORT).show();
        } else if (activity.deptInput.getText().toString().replaceAll(
                " ", "").replaceAll("\u3000", "").length() <= 0) {
            Toast.makeText(activity.getApplicationContext(), "请填写部门",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Tag slot 1 for the profile's ID is set by ConfirmReceiptThread on an OK reply; while
            // it is set, only a notice is shown.
            if (SalaPrefs.getMsgTag(activity.profile
                    .getID(), 1, activity.getApplicationContext())) {
                Toast.makeText(activity.getApplicationContext(),
                        "您已确认", Toast.LENGTH_SHORT).show();
            } else {
                // The stored values are the same stripped forms that the checks above tested.
                SalaPrefs.setDepart(activity.deptInput.getText()
                        .toString().replaceAll(" ", "").replaceAll("\u3000", ""),
                        activity.getApplicationContext());
                SalaPrefs.setWebName(activity.nameInput.getText()
                        .toString().replaceAll(" ", "").replaceAll("\u3000", ""),
                        activity.getApplicationContext());
                activity.SendImg();

            }
        }
    }
}
