/*
 * Stand-in for the share/sign-in SDK's per-platform account store (the type of Platform.db), which
 * no registry serves. Values live in the app's SharedPreferences, one file per platform name. A
 * token is valid while it is set and its lifetime (putExpiresIn, in seconds, 0 = no end) has not
 * run out since it was stored.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mob.MobSDK;

public class PlatformDb {

    private final Platform platform;

    PlatformDb(Platform platform) {
        this.platform = platform;
    }

    private SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences("sharesdk_" + platform.getName(), Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, null);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public String getToken() {
        return get("token");
    }

    public void putToken(String token) {
        put("token", token);
    }

    public void putTokenSecret(String secret) {
        put("secret", secret);
    }

    public String getUserId() {
        return get("userID");
    }

    public void putUserId(String userId) {
        put("userID", userId);
    }

    public String getUserName() {
        return get("nickname");
    }

    public long getExpiresIn() {
        return prefs().getLong("expiresIn", 0);
    }

    public void putExpiresIn(long seconds) {
        prefs().edit().putLong("expiresIn", seconds).putLong("expiresTime", System.currentTimeMillis()).commit();
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(getToken())) {
            return false;
        }
        long seconds = getExpiresIn();
        return seconds == 0 || prefs().getLong("expiresTime", 0) + seconds * 1000 > System.currentTimeMillis();
    }

    public void removeAccount() {
        prefs().edit().clear().commit();
    }
}
