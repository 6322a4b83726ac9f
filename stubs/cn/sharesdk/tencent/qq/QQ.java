/*
 * Stand-in for the share SDK's QQ platform (cn.sharesdk.tencent.qq.QQ), which no registry serves: shares by
 * handing the content on to the app com.tencent.mobileqq (see ClientPlatform).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.ClientPlatform;

public class QQ extends ClientPlatform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, 106, "com.tencent.mobileqq");
    }
}
