/*
 * Stand-in for the share/sign-in SDK's web-client base under its readable name
 * (cn.sharesdk.framework.authorize.AuthorizeWebviewClient), which no registry serves. A platform's
 * client watches the web-authorize screen for the redirect URI and reads the answer from it in
 * onComplete, then tells listener.
 */
package cn.sharesdk.framework.authorize;

import android.webkit.WebViewClient;

public abstract class AuthorizeWebviewClient extends WebViewClient {

    protected g activity;
    protected String redirectUri;
    protected AuthorizeListener listener;

    public AuthorizeWebviewClient(g activity) {
        this.activity = activity;
        this.redirectUri = activity.a().getRedirectUri();
        this.listener = activity.getAuthorizeListener();
    }

    protected abstract void onComplete(String url);
}
