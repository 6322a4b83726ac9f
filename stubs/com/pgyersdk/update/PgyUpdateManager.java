/*
 * Stand-in for the Pgyer SDK's update check (com.pgyersdk.update.PgyUpdateManager), which no
 * registry serves. There is no Pgyer service: register() asks the update service that the setting
 * pgyer.url (a JVM system property; the backend stand-in's /pgyer/check) names, sending the app's
 * version code. Its JSON answer goes to the listener's onUpdateAvailable when it says
 * "buildHaveNewVersion": true; else, and without the setting or an answer, the listener hears
 * onNoUpdateAvailable. The listener is called on the activity's UI thread.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class PgyUpdateManager {

    private PgyUpdateManager() {
    }

    public static void register(final Activity activity, final UpdateManagerListener listener) {
        final String service = System.getProperty("pgyer.url");
        new Thread() {
            @Override
            public void run() {
                String answer = null;
                if (service != null) {
                    try {
                        int versionCode = activity.getPackageManager()
                                .getPackageInfo(activity.getPackageName(), 0).versionCode;
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try (InputStream in = new URL(service + "?versionCode=" + versionCode).openStream()) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        answer = out.toString("UTF-8");
                        if (!new JSONObject(answer).optBoolean("buildHaveNewVersion")) {
                            answer = null;
                        }
                    } catch (Exception e) {
                        Log.e("PgyUpdateManager", "update check at " + service + " failed", e);
                        answer = null;
                    }
                }
                final String result = answer;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onUpdateAvailable(result);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }.start();
    }
}
