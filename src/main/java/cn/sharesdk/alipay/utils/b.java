package cn.sharesdk.alipay.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * A share to the Alipay app: the share params with the platform and listener its outcome goes to.
 */
public class b {
    final Platform platform;
    Platform.ShareParams params;
    PlatformActionListener listener;

    public b(Platform platform) {
        this.platform = platform;
    }

    public void a(Platform.ShareParams params, PlatformActionListener listener) {
        this.params = params;
        this.listener = listener;
    }
}
