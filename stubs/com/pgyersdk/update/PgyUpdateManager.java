/*
 * Stand-in for the Pgyer SDK's update check (com.pgyersdk.update.PgyUpdateManager), which no
 * registry serves. There is no Pgyer service to ask for a newer build, so register() answers the
 * listener with onNoUpdateAvailable() on the activity's UI thread.
 */
package com.pgyersdk.update;

import android.app.Activity;

public final class PgyUpdateManager {

    private PgyUpdateManager() {
    }

    public static void register(Activity activity, final UpdateManagerListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
