/*
 * Stand-in for Pgyer's crash reporter (com.pgyersdk.crash.PgyCrashManager), which no registry
 * serves. There is no Pgyer service here: register() logs each uncaught exception with the
 * application's package and hands it on to the handler that was there before.
 */
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public final class PgyCrashManager {

    private PgyCrashManager() {
    }

    public static void register(Context context) {
        final String app = context.getPackageName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("PgyCrashManager", "crash in " + app + " on " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
