package cn.sharesdk.telecom;

import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.telecom.crypto.CryptoUtils;
import cn.sharesdk.telecom.crypto.StringUtils;

import com.mob.tools.utils.ResHelper;

/**
 * WebView client for the Telecom login page. It catches the redirect to redirectUri, whose "paras"
 * value is encrypted as the login request's was (XXTEA, keyed with the app secret), and reports the
 * decrypted query text under "result", with its values alongside.
 */
public class TelecomWebAuthorizer extends c {
    private final String appSecret;
    private boolean completed;

    public TelecomWebAuthorizer(g activity, String appSecret) {
        super(activity);
        this.appSecret = appSecret;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (redirectUri != null && url.startsWith(redirectUri)) {
            view.stopLoading();
            activity.finish();
            onComplete(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onComplete(String url) {
        if (completed || listener == null) {
            return;
        }
        completed = true;
        Bundle values = ResHelper.urlToBundle(url);
        String paras = values.getString("paras");
        if (paras == null) {
            listener.onError(new Throwable("no paras in " + url));
            return;
        }
        try {
            String result = CryptoUtils.decrypt(paras, "UTF-8", StringUtils.toHex(appSecret, "UTF-8"));
            if (result == null) {
                throw new Throwable("paras do not decrypt with the app secret");
            }
            Bundle data = ResHelper.urlToBundle("?" + result);
            data.putString("result", result);
            listener.onComplete(data);
        } catch (Throwable t) {
            listener.onError(t);
        }
    }
}
