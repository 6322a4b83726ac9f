/*
 * Stand-in for the share/sign-in SDK's single-sign-on listener
 * (cn.sharesdk.framework.authorize.SSOListener), which no registry serves. onFailed means the
 * sign-on could not be done (for example no client app), so the caller may fall back to the web.
 */
package cn.sharesdk.framework.authorize;

import android.os.Bundle;

public interface SSOListener {

    void onComplete(Bundle values);

    void onFailed(Throwable error);

    void onCancel();
}
