/*
 * Reloads the message records off the UI thread by calling SalaMsgActivity.reloadRecords with
 * false.
 */
package cn.torverel;

final class ProcessingThread extends Thread {
    final SalaMsgActivity activity;

    ProcessingThread(SalaMsgActivity salamsgactivity) {
        activity = salamsgactivity;
    }

    @Override
    public final void run() {
        super.run();
        SalaMsgActivity.reloadRecords(activity, false);
    }
}
