/*
 * Stand-in for the share/sign-in SDK's single-sign-on step
 * (cn.sharesdk.framework.authorize.SSOProcessor), which no registry serves: a platform's way of
 * signing on through its client app from the SSO page, and of reading the app's answer.
 */
package cn.sharesdk.framework.authorize;

import android.content.Intent;

public abstract class SSOProcessor {

    protected final SSOAuthorizeHelper page;

    public SSOProcessor(SSOAuthorizeHelper page) {
        this.page = page;
    }

    /** Starts the client app with page.startActivityForResult(intent, requestCode). */
    public abstract void start(int requestCode) throws Throwable;

    /** Reads the client app's answer and tells page.getSSOListener(). */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
