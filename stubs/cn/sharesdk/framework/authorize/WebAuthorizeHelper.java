/*
 * Stand-in for the share/sign-in SDK's web-authorize screen under its other readable name
 * (cn.sharesdk.framework.authorize.WebAuthorizeHelper), which no registry serves: the same screen
 * as authorize.g, and the type the SDK opens.
 */
package cn.sharesdk.framework.authorize;

public class WebAuthorizeHelper extends WebAuthorizeActivity {

    public WebAuthorizeHelper(cn.sharesdk.framework.c helper, AuthorizeListener listener) {
        super(helper, listener);
    }
}
