/*
 * Stand-in for the share SDK's QZone platform (cn.sharesdk.tencent.qzone.QZone), which no registry serves: shares by
 * handing the content on to the app com.qzone (see ClientPlatform).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.ClientPlatform;

public class QZone extends ClientPlatform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, 104, "com.qzone");
    }
}
