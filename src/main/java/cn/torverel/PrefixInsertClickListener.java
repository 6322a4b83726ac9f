/*
 * Prepends the message text of the stored callback record to whatever is already typed in the
 * content input, so each further click inserts the prefix once more.
 */
package cn.torverel;

import android.view.View;

final class PrefixInsertClickListener implements View.OnClickListener {

    final SalaReCallActivity activity;

    PrefixInsertClickListener(SalaReCallActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View param1) {
        GzRecord record = SalaPrefs.getMsgCallback();
        String prefix = record.getMsg();
        String content = this.activity.contentInput.getText().toString();
        this.activity.contentInput.setText(prefix + content);
    }
}
