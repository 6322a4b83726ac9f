/*
 * Click handler that empties the activity's content input field by setting its text to an empty
 * string.
 */
package cn.torverel;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

    final SalaReCallActivity activity;

    ClearTextClickListener(SalaReCallActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.contentInput.setText("");
    }
}
