/*
 * Stand-in for the share SDK's WeChat moments platform (cn.sharesdk.wechat.moments.WechatMoments), which no registry serves: shares by
 * handing the content on to the app com.tencent.mm (see ClientPlatform).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.ClientPlatform;

public class WechatMoments extends ClientPlatform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, 102, "com.tencent.mm");
    }
}
