/*
 * Stand-in for the share/sign-in SDK's authorization listener
 * (cn.sharesdk.framework.authorize.AuthorizeListener), which no registry serves.
 */
package cn.sharesdk.framework.authorize;

import android.os.Bundle;

public interface AuthorizeListener {

    void onComplete(Bundle values);

    void onError(Throwable error);

    void onCancel();
}
