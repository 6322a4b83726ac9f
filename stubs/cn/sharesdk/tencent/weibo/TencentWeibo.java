/*
 * Stand-in for the share SDK's Tencent Weibo platform (cn.sharesdk.tencent.weibo.TencentWeibo), which no registry serves: shares by
 * handing the content on to the app com.tencent.WBlog (see ClientPlatform).
 */
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.ClientPlatform;

public class TencentWeibo extends ClientPlatform {

    public static final String NAME = "TencentWeibo";

    public TencentWeibo() {
        super(NAME, 105, "com.tencent.WBlog");
    }
}
