package cn.torverel;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Shows the export failure toast and dismisses the progress dialog. Exceptions are logged.
 */
final class ExportFailureNotifier implements Runnable {
    ExportFailureNotifier(ExportExcelThread exportexcelthread) {
        worker = exportexcelthread;
    }

    @Override
    public final void run() {
        try {
            ArrayList records = worker.listener.activity.filteredRecords;
            Toast.makeText(worker.listener.activity.getApplicationContext(), "export failed,create file failed in sdcard", Toast.LENGTH_SHORT).show();
            worker.listener.activity.exportProgress.dismiss();
        } catch (Exception e) {
            Log.e("KFS", "err", e);
        }
    }

    final ExportExcelThread worker;
}
