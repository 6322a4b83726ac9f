/*
 * Runs last after an upload: it clears SalaPrefs.hideBanner, resets the upload dialog's progress
 * to zero and dismisses the dialog.
 */
package cn.torverel;

final class UploadFinishRunnable implements java.lang.Runnable {
    final UploadFileThread thread;

    UploadFinishRunnable(UploadFileThread uploadfilethread) {
        thread = uploadfilethread;
    }

    @Override
    public final void run() {
    	SalaPrefs.hideBanner = false;
        thread.activity.uploadDialog.setProgress(0);
        thread.activity.uploadDialog.dismiss();
    }
}
