/*
 * Stand-in for the Pgyer SDK's update listener (com.pgyersdk.update.UpdateManagerListener), which
 * no registry serves. There is no Pgyer service: an update result is a JSON object with the keys
 * versionCode, versionName, releaseNote and downloadURL. startDownloadTask downloads the file into
 * the app's external files folder (its cache folder when there is none) and opens it with the
 * package installer.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            return new AppBean(json.optString("versionCode", null), json.optString("versionName", null),
                    json.optString("releaseNote", null), json.optString("downloadURL", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not an update result: " + result, e);
        }
    }

    public static void startDownloadTask(final Activity activity, final String url) {
        new Thread() {
            @Override
            public void run() {
                File folder = activity.getExternalFilesDir(null);
                final File apk = new File(folder != null ? folder : activity.getCacheDir(), "update.apk");
                try (InputStream in = new URL(url).openStream();
                        OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    Log.e("UpdateManagerListener", "download of " + url + " failed", e);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        activity.startActivity(install);
                    }
                });
            }
        }.start();
    }
}
