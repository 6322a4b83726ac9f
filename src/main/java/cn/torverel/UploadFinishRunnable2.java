package cn.torverel;

/**
 * Runs after each upload outcome; it clears SalaPrefs.hideBanner, resets the upload dialog's
 * progress to zero and dismisses the dialog.
 */
final class UploadFinishRunnable2 implements Runnable {

    final UploadFileThread2 task;

    UploadFinishRunnable2(UploadFileThread2 uploadFileThread2) {
        this.task = uploadFileThread2;
    }

    @Override
    public final void run() {
        SalaPrefs.hideBanner = false;
        task.activity.uploadDialog.setProgress(0);
        task.activity.uploadDialog.dismiss();
    }
}
