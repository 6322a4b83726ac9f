package cn.sharesdk.accountkit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.c;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.network.KVPair;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountkitApi extends c {

    private static AccountkitApi instance;
    private static String authorizeUrl = "https://www.accountkit.com/v1.0/basic/dialog/sms_login/";
    private static String state = "116d57549a40140b9346b2b82409aa17";
    private static String debug = "true";
    private String appId;
    private String appSecret;
    private String redirectUri;
    private String accessToken;
    private long expireTime;
    private cn.sharesdk.framework.a.b networkHelper = cn.sharesdk.framework.a.b.a();

    public AccountkitApi(Platform platform) {
        super(platform);
    }

    public static AccountkitApi getInstance(Platform platform) {
        if (instance == null) {
            synchronized (AccountkitApi.class) {
                if (instance == null) {
                    instance = new AccountkitApi(platform);
                }
            }
        }

        return instance;
    }

    public void setAppId(String appid) {
        this.appId = appid;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setAccessToken(String token, String expire) {
        this.accessToken = token;
        if (expire != null && !expire.equals("0")) {
            try {
                long seconds = Long.parseLong(expire);
                this.expireTime = System.currentTimeMillis() + seconds * 1000L;
            } catch (Throwable t) {
                e.b().d(t);
            }

        }
    }

    public boolean isAuthValid() {
        return this.accessToken != null && (this.expireTime == 0L || System.currentTimeMillis() < this.expireTime);
    }

    @Override
    public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g authHelper) {
        return new AccountkitAuthorizeWebviewClient(authHelper);
    }

    public void startAuthorize(AuthorizeListener l) {
        this.b(l);
    }

    @Override
    public String getAuthorizeUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(authorizeUrl).append('?');
        sb.append("app_id").append('=').append(appId).append('&');
        sb.append("redirect").append('=').append(redirectUri).append('&');
        sb.append("state").append('=').append(state).append('&');
        sb.append("debug").append('=').append(debug);
        ShareSDK.logApiEvent(authorizeUrl, c());
        return sb.toString();
    }

    @Override
    public String getRedirectUri() {
        return redirectUri;
    }

    public String fetchAccessToken(String code) throws Throwable {
        String url = "https://graph.accountkit.com/v1.3/access_token";
        String path = "/v1.3/access_token";
        ArrayList values = new ArrayList();
        values.add(new KVPair("grant_type", "authorization_code"));
        values.add(new KVPair("code", code));
        values.add(new KVPair("access_token", "AA|" + this.appId + "|" + this.appSecret));
        return this.networkHelper.a(url, values, path, c());
    }

    public HashMap<String, Object> getUserInfo(String token) throws Throwable {
        String url = "https://graph.accountkit.com/v1.3/me/";
        String path = "/v1.3/me/";
        ArrayList values = new ArrayList();
        values.add(new KVPair("access_token", this.accessToken));
        String response = this.networkHelper.a(url, values, path, c());
        return response != null && response.length() > 0 ? (new Hashon()).fromJson(response) : null;
    }

}
