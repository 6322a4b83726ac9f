package cn.sharesdk.alipay.utils;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

/**
 * Checks the platform's stored Alipay sign-in: its refresh token, kept in the platform db with its
 * lifetime ("refresh_token", "refresh_expires" as an end time in milliseconds, absent = no end).
 */
public class a {
    private static a instance;
    private final Platform platform;
    private String appId;

    private a(Platform platform) {
        this.platform = platform;
    }

    /** The first Platform passed wins; later arguments are ignored. */
    public static synchronized a a(Platform platform, int platformId) {
        if (instance == null) {
            instance = new a(platform);
        }
        return instance;
    }

    public void a(String appId, String redirectUri) {
        this.appId = appId;
    }

    /** A refresh token for this app is stored and has not expired. */
    public boolean a() {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(platform.getDb().get("refresh_token"))) {
            return false;
        }
        String end = platform.getDb().get("refresh_expires");
        try {
            return TextUtils.isEmpty(end) || Long.parseLong(end) > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
