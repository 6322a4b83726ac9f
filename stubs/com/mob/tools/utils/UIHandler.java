/*
 * Stand-in for the com.mob SDK's main-thread handler (com.mob.tools.utils.UIHandler), which no registry
 * serves.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler extends Handler {

    public UIHandler() {
        super(Looper.getMainLooper());
    }
}
