/*
 * Stand-in for the share/sign-in SDK's drawable helper (cn.sharesdk.framework.utils.j), which no
 * registry serves.
 */
package cn.sharesdk.framework.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class j {

    /** A background of color with corners of radius pixels. */
    public static Drawable a(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
