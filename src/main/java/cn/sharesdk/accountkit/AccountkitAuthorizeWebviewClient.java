/*
 * Turns the sign-in web page's redirect into an authorization result for the listener. When the
 * page navigates to the redirect address, the URL's query parameters are read once. A code is
 * exchanged for a token on a background thread through AccountkitApi, and the parsed fields go to
 * the listener as a Bundle. An "access_denied" error is reported as a cancel, and any other error
 * is reported with its numeric code.
 */
package cn.sharesdk.accountkit;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

/**
 * 描述：接收授权结果,返回token信息
 */
public class AccountkitAuthorizeWebviewClient extends c {

    /**
     * Set by the first onComplete call so that later redirects are ignored; it is never reset.
     */
    private boolean finished;

    public AccountkitAuthorizeWebviewClient(g authorizeHelper) {
        super(authorizeHelper);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty redirectUri turns the check off. On a match, the activity is closed 500 ms
        // later on the view's thread, while onComplete runs at once.
        if (!TextUtils.isEmpty(this.redirectUri) && url.startsWith(this.redirectUri)) {
            view.stopLoading();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AccountkitAuthorizeWebviewClient.this.activity.finish();
                }
            }, 500L);
            this.onComplete(url);
        }
        // The superclass result is returned even after the redirect has been handled here.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onComplete(String url) {
        if (!this.finished) {
            // The flag is set before the listener check, so with no listener the result is dropped
            // for good.
            this.finished = true;
            Bundle bundle = ResHelper.urlToBundle(url);
            String error = bundle.getString("error");
            String errorCode = bundle.getString("error_code");

            if (this.listener != null) {
                // Success means neither error nor error_code is present, and the code must also be
                // non-empty.
                if (error == null && errorCode == null) {
                    String code = bundle.getString("code");
                    if (TextUtils.isEmpty(code)) {
                        this.listener.onError(new Throwable("Authorize code is empty"));
                        return;
                    }

                    this.requestAccessToken(this.activity.a().getPlatform(), code);
                } else if ("access_denied".equals(error)) {
                    this.listener.onCancel();
                } else {
                    // Stays 0 if parsing throws. For example, error "server_error" with error_code
                    // "abc" gives the message "server_error (0 )".
                    int errorNumber = 0;

                    try {
                        errorNumber = ResHelper.parseInt(errorCode);
                    } catch (Throwable t) {
                        e.b().d(t);
                    }

                    String message = error + " (" + errorNumber + " )";
                    Throwable t = new Throwable(message);
                    this.listener.onError(t);
                }
            }
        }

    }

    /**
     * Callbacks fire on this new thread, not the UI thread. The listener is not null-checked here
     * because the only caller has already checked it.
     */
    private void requestAccessToken(final Platform platform, final String code) {
        (new Thread() {
            @Override
            public void run() {
                try {
                    final AccountkitApi api = AccountkitApi.getInstance(platform);
                    String token = null;
                    try {
                        token = api.fetchAccessToken(code);
                    } catch (final Throwable error) {
                        AccountkitAuthorizeWebviewClient.this.listener.onError(error);
                        return;
                    }
                    if (token != null) {
                        HashMap result = (new Hashon()).fromJson(token);

                        Bundle bundle = new Bundle();
                        // String.valueOf turns a missing key into the text "null" rather than
                        // failing.
                        bundle.putString("id", String.valueOf(result.get("id")));
                        bundle.putString("access_token", String.valueOf(result.get("access_token")));
                        bundle.putString("token_refresh_interval_sec", String.valueOf(result.get("token_refresh_interval_sec")));
                        AccountkitAuthorizeWebviewClient.this.listener.onComplete(bundle);
                    } else {
                        AccountkitAuthorizeWebviewClient.this.listener.onError(new Throwable("Authorize token is empty"));
                    }
                } catch (Throwable t) {
                    e.b().d(t);
                    AccountkitAuthorizeWebviewClient.this.listener.onError(t);
                }

            }
        }).start();
    }
}
