/*
 * Stand-in for the share/sign-in SDK's logger under its readable name
 * (cn.sharesdk.framework.utils.ShareSdkLogger), which no registry serves: the same logger as
 * cn.sharesdk.framework.utils.e.
 */
package cn.sharesdk.framework.utils;

public class ShareSdkLogger extends e {

    public static ShareSdkLogger getInstance() {
        return (ShareSdkLogger) b();
    }
}
