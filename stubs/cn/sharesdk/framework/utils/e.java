/*
 * Stand-in for the share/sign-in SDK's logger (cn.sharesdk.framework.utils.e; readable name
 * ShareSdkLogger), which no registry serves: printf-style messages to the Android log under the
 * tag "ShareSDK". d is debug, i info and e error.
 */
package cn.sharesdk.framework.utils;

import android.util.Log;

public class e {

    private static final String TAG = "ShareSDK";
    private static e instance;

    protected e() {
    }

    public static synchronized e b() {
        if (instance == null) {
            instance = new ShareSdkLogger();
        }
        return instance;
    }

    public int d(Throwable t) {
        return Log.d(TAG, "", t);
    }

    public int d(String format, Object... args) {
        return Log.d(TAG, text(format, args));
    }

    public int i(Throwable t) {
        return Log.i(TAG, "", t);
    }

    public int i(String format, Object... args) {
        return Log.i(TAG, text(format, args));
    }

    public int e(String format, Object... args) {
        return Log.e(TAG, text(format, args));
    }

    private static String text(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (Throwable t) {
            return format;
        }
    }
}
