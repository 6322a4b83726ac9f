package cn.sharesdk.alipay.utils;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

/**
 * Checks the platform's stored Alipay sign-in: its refresh token, kept in the platform db.
 */
public class AlipayAuthChecker {
    private static AlipayAuthChecker instance;
    private final Platform platform;
    private String appId;

    private AlipayAuthChecker(Platform platform) {
        this.platform = platform;
    }

    /** The first Platform passed wins; later arguments are ignored. */
    public static synchronized AlipayAuthChecker getInstance(Platform platform, int platformId) {
        if (instance == null) {
            instance = new AlipayAuthChecker(platform);
        }
        return instance;
    }

    public void setAppInfo(String appId, String redirectUri) {
        this.appId = appId;
    }

    /** A refresh token for this app is stored. */
    public boolean hasRefreshToken() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(platform.getDb().get("refresh_token"));
    }
}
