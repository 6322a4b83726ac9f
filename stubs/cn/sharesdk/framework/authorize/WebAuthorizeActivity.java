/*
 * Stand-in for the share/sign-in SDK's web-authorize screen under a readable name
 * (cn.sharesdk.framework.authorize.WebAuthorizeActivity), which no registry serves: the same
 * screen as authorize.g.
 */
package cn.sharesdk.framework.authorize;

public class WebAuthorizeActivity extends g {

    public WebAuthorizeActivity(cn.sharesdk.framework.c helper, AuthorizeListener listener) {
        super(helper, listener);
    }
}
