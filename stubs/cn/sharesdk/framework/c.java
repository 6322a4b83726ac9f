/*
 * Stand-in for the share/sign-in SDK's authorize helper base (cn.sharesdk.framework.c; its
 * readable name is AuthorizeHelper), which no registry serves. A platform's helper gives the
 * authorize URL, the redirect URI and the web client that reads the redirect; b(listener) opens
 * the web-authorize screen (authorize.g) with them.
 */
package cn.sharesdk.framework;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeHelper;
import cn.sharesdk.framework.authorize.g;

import com.mob.MobSDK;

public abstract class c {

    protected Platform a_3;

    public c(Platform platform) {
        a_3 = platform;
    }

    public Platform getPlatform() {
        return a_3;
    }

    /** The platform's id. */
    public int c() {
        return a_3.getPlatformId();
    }

    /** Opens the web-authorize screen; its web client reports to listener. */
    public void b(AuthorizeListener listener) {
        new WebAuthorizeHelper(this, listener).show(MobSDK.getContext(), null);
    }

    public AuthorizeWebviewClient getAuthorizeWebviewClient(g page) {
        return null;
    }

    public abstract String getAuthorizeUrl();

    public abstract String getRedirectUri();
}
