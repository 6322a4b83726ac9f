/*
 * Implements a sign-in-only platform. doAuthorize loads the app key, secret and redirect URL into
 * the shared AccountkitApi, starts its login flow and stores the returned id, token and refresh
 * interval in db. checkAuthorize reuses those stored values and falls back to innerAuthorize when
 * they are not accepted. userInfor fetches a profile through the same API and reports either the
 * profile or an error to listener. Sharing, following, timelines, friend lists and custom
 * protocols only report a cancel, and the friendship and share-content hooks return null.
 */
package cn.sharesdk.accountkit;

import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

/**
 * 描述：Account Kit 登录平台
 */
public class Accountkit extends Platform {

    public static final String NAME = "Accountkit";

    private AccountkitApi api;
    /**
     * These defaults are overwritten by initDevInfo or setNetworkDevinfo, and doAuthorize and
     * checkAuthorize pass the current values to the API.
     */
    private String appKey = "YOUR_APP_KEY";
    private String appSecret = "YOUR_APP_SECRET";
    private String redirectUrl = "http://www.sharesdk.cn/";

    @Override
    protected void initDevInfo(String s) {
        appKey = getDevinfo("AppKey");
        appSecret = getDevinfo("AppSecret");
        redirectUrl = getDevinfo("RedirectUrl");

    }
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void setNetworkDevinfo() {
        // Reads the same three settings as initDevInfo, but from network dev info under app_key,
        // app_secret and redirect_uri, with the local key names as the second argument.
        appKey = getNetworkDevinfo("app_key", "AppKey");
        appSecret = getNetworkDevinfo("app_secret", "AppSecret");
        redirectUrl = getNetworkDevinfo("redirect_uri", "RedirectUrl");
    }
    @Override
    protected void doAuthorize(String[] strings) {
        // The instance is kept in the field so the callback below hands the token back to the same
        // object.
        api = AccountkitApi.getInstance(this);
        api.setAppId(appKey);
        api.setAppSecret(appSecret);
        api.setRedirectUri(redirectUrl);
        api.startAuthorize(new AuthorizeListener() {
            @Override
            public void onComplete(Bundle authResult) {
                String id = authResult.getString("id");
                String token = authResult.getString("access_token");
                String interval = authResult.getString("token_refresh_interval_sec");
                // Token and id are written before the interval is parsed, so a bad interval still
                // leaves them stored.
                db.putToken(token);
                db.putUserId(id);
                try {
                    // For example, an interval of "3600" is stored as expiresIn 3600. If parsing
                    // throws, the error is logged and putExpiresIn is skipped, but setAccessToken
                    // below still receives the raw string.
                    long expiresIn = ResHelper.parseLong(interval);
                    db.putExpiresIn(expiresIn);
                } catch (Throwable t) {
                    e.b().d(t);
                }
                api.setAccessToken(token, interval);
                // Reports success with action code 1, the same code that onError and onCancel use.
                afterRegister(1, null);

            }

            @Override
            public void onError(Throwable throwable) {
                if (Accountkit.this.listener != null) {
                    Accountkit.this.listener.onError(Accountkit.this, 1, throwable);
                }
            }

            @Override
            public void onCancel() {
                if (Accountkit.this.listener != null) {
                    Accountkit.this.listener.onCancel(Accountkit.this, 1);
                }
            }
        });

    }

    @Override
    protected boolean checkAuthorize(int i, Object o) {
        // Returns true only when both the framework's isAuthValid and the API's own isAuthValid
        // accept the stored token. Otherwise it starts innerAuthorize with the same arguments and
        // returns false.
        boolean checked = false;
        if (this.isAuthValid()) {
            // This is a local instance, so the api field is left as it was.
            AccountkitApi api = AccountkitApi.getInstance(this);
            api.setAppId(appKey);
            api.setAppSecret(appSecret);
            api.setRedirectUri(redirectUrl);
            String token = this.db.getToken();
            // The stored expiresIn is turned into text for setAccessToken, matching the string
            // form that doAuthorize passes.
            String expires = String.valueOf(this.db.getExpiresIn());
            if ((token != null) && (expires != null)) {
                api.setAccessToken(token, expires);
                if (api.isAuthValid()) {
                    checked = true;
                }
            }
        }
        if (!checked) {
            this.innerAuthorize(i, o);
            checked = false;
        }
        return checked;
    }

    @Override
    protected void doShare(ShareParams shareParams) {
        // Reports a cancel with code 8, the same code that follow, timeline, userInfor and
        // getFriendList use.
        if (this.listener != null) {
            this.listener.onCancel(this, 8);
        }
    }

    @Override
    protected void follow(String s) {
        if (this.listener != null) {
            this.listener.onCancel(this, 8);
        }
    }

    @Override
    protected void timeline(int i, int i1, String s) {
        if (this.listener != null) {
            this.listener.onCancel(this, 8);
        }
    }

    @Override
    protected void userInfor(String s) {
        api = AccountkitApi.getInstance(this);
        try {
            HashMap map = this.api.getUserInfo(s);
            if ((map != null) && (map.size() > 0)) {
                if (!map.containsKey("error_code") && !map.containsKey("error")) {
                    // The returned id is stored as this platform's user id only when the lookup
                    // was made without an id.
                    if (s == null) {
                        this.db.putUserId(String.valueOf(map.get("id")));
                    }

                    if (this.listener != null) {
                        this.listener.onComplete(this, 8, map);
                    }
                } else if (this.listener != null) {
                    // An error response becomes a Throwable whose message is the map serialized by
                    // Hashon.
                    String e1 = (new Hashon()).fromHashMap(map);
                    Throwable errors = new Throwable(e1);
                    this.listener.onError(this, 8, errors);
                }
            } else if (this.listener != null) {
                // Both a null map and an empty map end here.
                this.listener.onError(this, 8, new Throwable("account kit response is null"));
            }
        } catch (Throwable t) {
            if (this.listener != null) {
                this.listener.onError(this, 8, t);
            }
        }
    }

    @Override
    protected void getFriendList(int i, int i1, String s) {
        if (this.listener != null) {
            this.listener.onCancel(this, 8);
        }
    }

    @Override
    protected void doCustomerProtocol(String s, String s1, int i, HashMap<String, Object> hashMap, HashMap<String, String> hashMap1) {
        if (this.listener != null) {
            // Cancels with the caller's own action code i rather than a fixed one.
            this.listener.onCancel(this, i);
        }
    }

    @Override
    protected HashMap<String, Object> filterFriendshipInfo(int i, HashMap<String, Object> hashMap) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getBilaterals(int i, int i1, String s) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getFollowers(int i, int i1, String s) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getFollowings(int i, int i1, String s) {
        return null;
    }

    @Override
    protected f.a filterShareContent(ShareParams shareParams, HashMap<String, Object> hashMap) {
        return null;
    }

    @Override
    protected int getPlatformId() {
        return 58;
    }

    @Override
    public boolean hasShareCallback() {
        return false;
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
