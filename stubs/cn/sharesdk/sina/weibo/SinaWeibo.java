/*
 * Stand-in for the share SDK's Sina Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo), which no registry serves: shares by
 * handing the content on to the app com.sina.weibo (see ClientPlatform).
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.ClientPlatform;

public class SinaWeibo extends ClientPlatform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, 103, "com.sina.weibo");
    }
}
