package cn.torverel;

/**
 * Calls activity.loadRecords when run. The caller chooses the thread.
 */
final class RefreshRunnable3 implements Runnable {

    RefreshRunnable3(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.loadRecords();
    }

    final tallyActivity activity;
}
