/*
 * Stand-in for the share/sign-in SDK's size helper (cn.sharesdk.framework.utils.h), which no
 * registry serves.
 */
package cn.sharesdk.framework.utils;

import com.mob.MobSDK;

public class h {

    /** dp in pixels of this device. */
    public static int b(int dp) {
        return (int) (dp * MobSDK.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
