/*
 * Stand-in for the com.mob SDK's SDK entry point (com.mob.MobSDK), which no registry serves. It only keeps
 * the application context that ShareSDK.initSDK hands it, for the share plug-ins to read.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context value) {
        context = value.getApplicationContext() != null ? value.getApplicationContext() : value;
    }

    public static Context getContext() {
        return context;
    }
}
