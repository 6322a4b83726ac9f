/*
 * Stand-in for the share/sign-in SDK's authorize helper under its readable name
 * (cn.sharesdk.framework.AuthorizeHelper), which no registry serves: the same class as
 * cn.sharesdk.framework.c. Web clients are asked for through the overload of the screen's most
 * exact type, so a helper may override any one of them. authorize(SSOListener) opens the
 * single-sign-on page with the helper's SSOProcessor, or fails when it has none.
 */
package cn.sharesdk.framework;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.SSOAuthorizeHelper;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.authorize.SSOProcessor;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;
import cn.sharesdk.framework.authorize.WebAuthorizeHelper;
import cn.sharesdk.framework.authorize.g;

import com.mob.MobSDK;

public abstract class AuthorizeHelper extends c {

    public AuthorizeHelper(Platform platform) {
        super(platform);
    }

    public int getPlatformId() {
        return c();
    }

    public void authorize(AuthorizeListener listener) {
        startWebAuthorize(listener);
    }

    public void startWebAuthorize(AuthorizeListener listener) {
        b(listener);
    }

    public void authorize(SSOListener listener) {
        SSOAuthorizeHelper page = new SSOAuthorizeHelper(listener);
        SSOProcessor processor = getSSOProcessor(page);
        if (processor == null) {
            listener.onFailed(new Throwable("no single sign-on for " + getPlatform().getName()));
            return;
        }
        page.setProcessor(processor);
        page.show(MobSDK.getContext(), null);
    }

    public SSOProcessor getSSOProcessor(SSOAuthorizeHelper page) {
        return null;
    }

    @Override
    public AuthorizeWebviewClient getAuthorizeWebviewClient(g page) {
        return getAuthorizeWebviewClient((WebAuthorizeHelper) page);
    }

    public AuthorizeWebviewClient getAuthorizeWebviewClient(WebAuthorizeHelper page) {
        return getAuthorizeWebviewClient((WebAuthorizeActivity) page);
    }

    public AuthorizeWebviewClient getAuthorizeWebviewClient(WebAuthorizeActivity page) {
        return null;
    }
}
