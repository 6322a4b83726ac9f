package cn.torverel;

final class StringActionRunnable implements Runnable {
    final SalaMsgActivity activity;
    
    private final String text;

    StringActionRunnable(SalaMsgActivity salamsgactivity, String s) {
        activity = salamsgactivity;
        // The text is fixed at construction and passed unchanged to showNotification when run.
        text = s;
    }

    @Override
    public final void run() {
        SalaMsgActivity.showNotification(activity, text);
    }
}
