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

public class b extends c {

    private static b b_4;
    private static String i = "https://www.accountkit.com/v1.0/basic/dialog/sms_login/";
    private static String j = "116d57549a40140b9346b2b82409aa17";
    private static String k = "true";
    private String c;
    private String d;
    private String e_3;
    private String f;
    private long h;
    private cn.sharesdk.framework.a.b g = cn.sharesdk.framework.a.b.a();

    public b(Platform platform) {
        super(platform);
    }

    public static b a(Platform platform) {
        if (b_4 == null) {
            synchronized (b.class) {
                if (b_4 == null) {
                    b_4 = new b(platform);
                }
            }
        }

        return b_4;
    }

    public void a(String appid) {
        this.c = appid;
    }

    public void b(String appSecret) {
        this.d = appSecret;
    }

    public void c(String redirectUri) {
        this.e_3 = redirectUri;
    }

    public void a(String token, String expire) {
        this.f = token;
        if (expire != null && !expire.equals("0")) {
            try {
                long seconds = Long.valueOf(expire).longValue();
                this.h = System.currentTimeMillis() + seconds * 1000L;
            } catch (Throwable t) {
                e.b().d(t);
            }

        }
    }

    public boolean a() {
        return this.f != null && (this.h == 0L || System.currentTimeMillis() < this.h);
    }

    @Override
    public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g authHelper) {
        return new a(authHelper);
    }

    public void a(AuthorizeListener l) {
        this.b(l);
    }

    @Override
    public String getAuthorizeUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(i).append('?');
        sb.append("app_id").append('=').append(c).append('&');
        sb.append("redirect").append('=').append(e_3).append('&');
        sb.append("state").append('=').append(j).append('&');
        sb.append("debug").append('=').append(k);
        ShareSDK.logApiEvent(i, c());
        return sb.toString();
    }

    @Override
    public String getRedirectUri() {
        return e_3;
    }

    public String d(String code) throws Throwable {
        String url = "https://graph.accountkit.com/v1.3/access_token";
        String path = "/v1.3/access_token";
        ArrayList values = new ArrayList();
        values.add(new KVPair("grant_type", "authorization_code"));
        values.add(new KVPair("code", code));
        values.add(new KVPair("access_token", "AA|" + this.c + "|" + this.d));
        return this.g.a(url, values, path, c());
    }

    public HashMap<String, Object> e(String token) throws Throwable {
        String url = "https://graph.accountkit.com/v1.3/me/";
        String path = "/v1.3/me/";
        ArrayList values = new ArrayList();
        values.add(new KVPair("access_token", this.f));
        String response = this.g.a(url, values, path, c());
        return response != null && response.length() > 0 ? (new Hashon()).fromJson(response) : null;
    }

}
