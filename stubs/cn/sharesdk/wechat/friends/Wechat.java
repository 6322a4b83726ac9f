/*
 * Stand-in for the share SDK's WeChat friends platform (cn.sharesdk.wechat.friends.Wechat), which no registry serves: shares by
 * handing the content on to the app com.tencent.mm (see ClientPlatform).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.ClientPlatform;

public class Wechat extends ClientPlatform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, 101, "com.tencent.mm");
    }
}
