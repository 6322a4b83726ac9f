/*
 * Stand-in for the share/sign-in SDK's result listener (cn.sharesdk.framework.PlatformActionListener),
 * which no registry serves. action is one of Platform's ACTION_* codes.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
