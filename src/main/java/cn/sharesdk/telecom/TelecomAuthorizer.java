/*
 * Drives a web sign-in flow for the Telecom platform and the HTTP calls that follow it. A single
 * shared instance holds the app id, secret and redirect address, which should be set before
 * getAuthorizeUrl, requestAccessToken or requestUserInfo run, because each of them signs or sends
 * those values. getAuthorizeUrl encrypts a timestamp and the redirect address with CryptoUtils and
 * signs the request with HmacSigner. A code is exchanged for a token through requestAccessToken,
 * and a token is sent to requestUserInfo. Outcomes are reported through complete, error or cancel,
 * each of which calls the current listener once and then drops it.
 */
package cn.sharesdk.telecom;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.c;
import cn.sharesdk.telecom.crypto.CryptoUtils;
import cn.sharesdk.telecom.crypto.HmacSigner;
import cn.sharesdk.telecom.crypto.StringUtils;
import cn.sharesdk.telecom.crypto.UrlParams;

import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TelecomAuthorizer extends c implements telecomCallback {
    /**
     * Receives one outcome at most: complete, error and cancel each clear it after calling it, so
     * any later callback is ignored while it is null.
     */
    private AuthorizeListener listener;


    private String appId;
    private String appSecret;
    private String redirectUri;
    //认证失效时间
    private long expireTime;

    /**
     * Last raw response body from either request method; both methods overwrite it, so it holds
     * whichever call ran last.
     */
    private String response;

    private String accessToken;
    /**
     * 对象实例
     */
    private static TelecomAuthorizer instance;

    public TelecomAuthorizer(Platform pf) {
        super(pf);
    }

    /**
     * 获取授权器实例
     *
     * @param pf 对应的平台
     * @return 授权器实例
     */
    public static TelecomAuthorizer getInstance(Platform pf) {
        // Double-checked creation: once an instance exists, the Platform passed on later calls is
        // ignored.
        if (instance == null) {
            synchronized (TelecomAuthorizer.class) {
                if (instance == null) {
                    instance = new TelecomAuthorizer(pf);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化应用的AppId
     *
     * @param appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 初始化应用的AppSecret
     *
     * @param appSecret
     */
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * 初始化应用的redirectUri
     *
     * @param redirectUri 重定向地址
     */
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        // expiresIn is in seconds. Example: "3600" sets expireTime to now plus 3,600,000 ms. Null,
        // "0" or a non-numeric value (the last one is logged) leaves expireTime as it was.
        if (expiresIn != null && !expiresIn.equals("0")) {
            try {
                expireTime = System.currentTimeMillis() +
                        Long.valueOf(expiresIn) * 1000;
            } catch (Throwable t) {
                cn.sharesdk.framework.utils.e.b().d(t);
            }
        }
    }

    public boolean isTokenValid() {
        // Valid means a token is present and either no expiry was recorded (expireTime still 0) or
        // the current time is before it.
        return accessToken != null &&
                (expireTime == 0 || System.currentTimeMillis() < expireTime);
    }


    /**
     * 完成Telecom授权
     */
    @Override
    public void complete(Object object) {
        // The result must be a String; any other type fails the cast with ClassCastException.
        String data = (String) object;
        notifyComplete(data);
    }

    public void notifyComplete(String data) {
        // 回调授权结果
        Bundle res = new Bundle();
        res.putString("result", data);
        if (listener != null) {
            listener.onComplete(res);
            listener = null;
        }
    }

    @Override
    public void error(String error) {
        if (listener != null) {
            listener.onError(new Throwable(error));
            listener = null;
        }
    }

    /**
     * 取消授权
     */
    @Override
    public void cancel() {
        if (listener != null) {
            listener.onCancel();
            listener = null;
        }
    }

    /**
     * 创建网页处理客户端
     */
    @Override
    public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(
            g authImpl) {
        // The web client is handed the secret as it is at this moment, so setAppSecret should come
        // first.
        return new TelecomWebAuthorizer(authImpl,appSecret);
    }

    /**
     * 开始网页授权
     *
     * @param listener 授权的监听器
     */
    public void authorize(AuthorizeListener listener) {
        this.b(listener);
    }

    /**
     * get an authorize url for a webview
     *
     * @return an authorize url, it can be display in a webview for authorize
     */
    @Override
    public String getAuthorizeUrl() {
        String sign = "";
        JSONObject json = new JSONObject();
        try {
            json.put("timeStamp", System.currentTimeMillis());
            json.put("returnURL", this.redirectUri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paras;
        try {
            // The secret is passed as hex of its UTF-8 bytes because CryptoUtils.encrypt decodes
            // its key from hex, so the cipher is keyed with the secret's raw bytes. The result is
            // hex text. On failure paras becomes empty and the URL is still built.
            paras = CryptoUtils.encrypt(UrlParams.toQuery(json.toString(), false, null), "UTF-8", StringUtils.toHex(appSecret, "UTF-8"));
        } catch (Exception e) {
            cn.sharesdk.framework.utils.e.b().d(e);
            paras = "";
        }
        try {
            // The signed text joins appId, client type, format, version and paras in this fixed
            // order, and they match the values sent below. Changing any of those values, or the
            // order, makes the signature disagree with the request. The HMAC hex is uppercased.
            sign = appId + "10010" + "redirect" + "v1.5" + paras;
            sign = HmacSigner.hmacSha1Hex(sign, appSecret).toUpperCase();
        } catch (Exception e) {
            cn.sharesdk.framework.utils.e.b().d("sign get excepiton "+e);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", appId);
        params.put("clientType", 10010);
        params.put("format", "redirect");
        params.put("version", "v1.5");
        params.put("paras", paras);
        params.put("sign", sign);
        StringBuffer sb = new StringBuffer();
        sb.append("https://open.e.189.cn/api/logbox/oauth2/web/unifyAccountLogin.do");
        sb.append("?");
        sb.append(UrlParams.toQuery(params.toString(), false, null));

        return sb.toString();
    }

    /**
     * get redirect url
     *
     * @return the redirectUri of this authorizer
     */
    @Override
    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * 用授权code换取access token
     */
    public String requestAccessToken(String code) throws Throwable {
        // HMAC-SHA1 is keyed with the app secret over appId, code, format and grant type, joined
        // in that order and uppercased. If signing fails, the request is still sent with an empty
        // sign.
        String sign = "";
        String grant_type = "authorization_login";
        String format = "json";
        String client_id = appId;
        String client_secret = appSecret;

        try {
            sign = client_id + code + format + grant_type;
            sign = HmacSigner.hmacSha1Hex(sign, client_secret).toUpperCase();
        } catch (Exception e) {
            cn.sharesdk.framework.utils.e.b().d("when use code get token that sign get fail"+e);
            sign = "";
        }

        ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
        params.add(new KVPair<String>("appId", client_id));
        params.add(new KVPair<String>("grantType", grant_type));
        params.add(new KVPair<String>("code", code));
        params.add(new KVPair<String>("format", format));
        params.add(new KVPair<String>("sign", sign));


        String url = "https://open.e.189.cn/api/logbox/oauth2/accessToken.do";
        try {
            NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
            // Both timeouts are 10 seconds (10 * 1000 ms).
            networkTimeOut.readTimout = 10 * 1000;
            networkTimeOut.connectionTimeout = 10 * 1000;

            cn.sharesdk.framework.a.b context = cn.sharesdk.framework.a.b.a();
            response = context.httpPost(url, params, null, null, networkTimeOut);

            // An empty body is turned into a Throwable so that the catch below logs it. Every
            // failure, network errors included, ends in a null return and is not rethrown.
            if (TextUtils.isEmpty(response)) {
                throw new Throwable("Telecom getToken response is empty");
            }
            if (response == null || response.length() <= 0) {
                return null;
            }
            // The body is returned unparsed.
            return response;
        } catch (Throwable t) {
            // 出现异常时记录日志并返回null
            cn.sharesdk.framework.utils.e.b().d(t);
            return null;
        }
    }

    public HashMap<String, Object> requestUserInfo(String url, String accessToken) throws Throwable {
        // The timestamp is sent as millisecond text. This request carries no signature, and it
        // sends a fixed client IP and client type.
        long time = System.currentTimeMillis();
        String timeStamp = String.valueOf(time);
        HashMap<String,Object> map = null;
        String clientId = appId;
        String clientIp = "127.0.0.1";
        String clientType = "30020";
        String version = "v1.5";

        ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
        params.add(new KVPair<String>("clientId", clientId));
        params.add(new KVPair<String>("clientIp", clientIp));
        params.add(new KVPair<String>("clientType", clientType));
        params.add(new KVPair<String>("timeStamp", timeStamp));
        params.add(new KVPair<String>("version", version));
        params.add(new KVPair<String>("accessToken", accessToken));


        url = "https://open.e.189.cn/api/oauth2/account/userInfo.do";
        try {
            NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
            networkTimeOut.readTimout = 10 * 1000;
            networkTimeOut.connectionTimeout = 10 * 1000;

            cn.sharesdk.framework.a.b context = cn.sharesdk.framework.a.b.a();
            response = context.httpPost(url, params, null, null, networkTimeOut);

            if (TextUtils.isEmpty(response)) {
                throw new Throwable("Telecom getUserInfo response is empty");
            }
            if (response == null || response.length() <= 0) {
                return null;
            }

            // Hashon converts the JSON body to a map. As with the token call, an empty body or any
            // failure is logged and yields null.
            Hashon hashon = new Hashon();
            map = hashon.fromJson(response);
            return map;
        } catch (Throwable t) {
            // 出现异常时记录日志并返回null
            cn.sharesdk.framework.utils.e.b().d(t);
            return null;
        }
    }
}
