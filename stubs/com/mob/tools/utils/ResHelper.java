/*
 * Stand-in for the com.mob SDK's resource and text helpers (com.mob.tools.utils.ResHelper), which no
 * registry serves.
 */
package com.mob.tools.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mob.tools.network.KVPair;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ResHelper {

    /** The query and fragment parameters of url, decoded. */
    public static Bundle urlToBundle(String url) {
        Bundle bundle = new Bundle();
        int start = url.indexOf('?');
        int hash = url.indexOf('#');
        if (start < 0 || (hash >= 0 && hash < start)) {
            start = hash;
        }
        String params = start < 0 ? "" : url.substring(start + 1).replace('#', '&');
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                bundle.putString(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return bundle;
    }

    public static String encodeUrl(ArrayList<? extends KVPair> params) {
        StringBuilder sb = new StringBuilder();
        for (KVPair<?> pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(pair.name)).append('=').append(pair.value == null ? "" : encode(String.valueOf(pair.value)));
        }
        return sb.toString();
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds, 0 when it does not parse. */
    public static long strToDate(String date) {
        return parseDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd" to milliseconds, 0 when it does not parse. */
    public static long dateStrToLong(String date) {
        return parseDate(date, "yyyy-MM-dd");
    }

    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getBitmapRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The media-store Uri of the video at path, or a file Uri when the store does not have it. */
    public static Uri videoPathToContentUri(Context context, String path) {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(videos, new String[] { MediaStore.Video.Media._ID },
                    MediaStore.Video.Media.DATA + "=?", new String[] { path }, null);
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(videos, cursor.getLong(0));
            }
        } catch (Throwable t) {
            // no media store: the file Uri below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(new File(path));
    }

    public static int parseInt(String value) throws Throwable {
        return Integer.parseInt(value);
    }

    public static long parseLong(String value) throws Throwable {
        return Long.parseLong(value);
    }

    public static long getFileSize(String path) throws Throwable {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        return file.length();
    }

    private static long parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (Throwable t) {
            return 0;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (Throwable t) {
            return text;
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "utf-8");
        } catch (Throwable t) {
            return text;
        }
    }
}
