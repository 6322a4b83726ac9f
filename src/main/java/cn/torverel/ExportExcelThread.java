package cn.torverel;

/**
 * run only posts ExportFailureNotifier to the activity handler, so the toast and dismiss happen on
 * that handler's thread.
 */
final class ExportExcelThread extends Thread {

    ExportExcelThread(ExportExcelListener exportexcellistener) {
        super();
        listener = exportexcellistener;
    }

    @Override
    public final void run() {

        listener.activity.handler.post(new ExportFailureNotifier(this));
    }

    final ExportExcelListener listener;
}
