package cn.torverel;

import android.view.View;
import android.widget.Toast;

/**
 * A null or empty filteredRecords shows a toast and starts no thread.
 */
final class ExportExcelListener implements android.view.View.OnClickListener {

    ExportExcelListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if ((activity.filteredRecords == null)
                || (activity.filteredRecords.size() <= 0)) {
            Toast.makeText(activity.getApplicationContext(),
                    "\u6570\u636E\u6682\u65E0,\u65E0\u6CD5\u751F\u6210Excel\u8868\u683C",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A failure to show the progress dialog is ignored so the export still starts. The
            // posted notifier dismisses the dialog.
            try {
                activity.exportProgress.show();
            } catch (Exception e) {
            }
            Thread thread = new ExportExcelThread(this);
            thread.start();
            return;
        }
    }

    final tallyActivity activity;
}
