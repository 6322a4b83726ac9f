package cn.sharesdk.alipay.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * A share to the Alipay app: the share params with the platform and listener its outcome goes to.
 */
public class AlipayShareRequest {
    final Platform platform;
    Platform.ShareParams params;
    PlatformActionListener listener;

    public AlipayShareRequest(Platform platform) {
        this.platform = platform;
    }

    public void setParams(Platform.ShareParams params, PlatformActionListener listener) {
        this.params = params;
        this.listener = listener;
    }
}
