/*
 * Stand-in for the com.mob SDK's image helper (com.mob.tools.utils.BitmapHelper), which no registry
 * serves: downloads a picture into the cache folder (through NetworkHelper's host setting).
 */
package com.mob.tools.utils;

import android.content.Context;

import com.mob.tools.network.NetworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapHelper {

    /** Downloads url and returns the local path of the file. */
    public static String downloadBitmap(Context context, String url) throws Throwable {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, Data.MD5(url));
        HttpURLConnection conn = (HttpURLConnection) new URL(NetworkHelper.toApiHost(url)).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new Throwable("download failed: " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } finally {
            conn.disconnect();
        }
        return file.getAbsolutePath();
    }
}
