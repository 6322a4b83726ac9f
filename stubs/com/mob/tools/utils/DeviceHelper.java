/*
 * Stand-in for the com.mob SDK's device helper (com.mob.tools.utils.DeviceHelper), which no registry
 * serves: permission and package facts from the Android context.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceHelper {

    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }

    public boolean checkPermission(String permission) throws Throwable {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppName() {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? getPackageName() : label.toString();
    }
}
