/*
 * Stand-in for the share/sign-in SDK's entry point (cn.sharesdk.framework.ShareSDK), which no
 * registry serves; there is no SDK service behind it. It knows the platforms of this app and its
 * plug-ins by class, makes one of each on first use (its name is its class's simple name) and
 * keeps their dev info (app keys and the like), which the app sets with setPlatformDevInfo.
 * API events are only logged.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import com.mob.MobSDK;

import java.util.HashMap;

public class ShareSDK {

    private static final String[] PLATFORMS = {
        "cn.sharesdk.wechat.friends.Wechat", "cn.sharesdk.wechat.moments.WechatMoments",
        "cn.sharesdk.sina.weibo.SinaWeibo", "cn.sharesdk.tencent.qzone.QZone",
        "cn.sharesdk.tencent.weibo.TencentWeibo", "cn.sharesdk.tencent.qq.QQ",
        "cn.sharesdk.system.email.Email", "cn.sharesdk.system.text.ShortMessage",
        "cn.sharesdk.accountkit.Accountkit", "cn.sharesdk.alipay.friends.Alipay", "cn.sharesdk.cmcc.Cmcc",
        "cn.sharesdk.foursquare.FourSquare", "cn.sharesdk.kaixin.KaiXin", "cn.sharesdk.meipai.Meipai",
        "cn.sharesdk.pocket.Pocket", "cn.sharesdk.reddit.Reddit", "cn.sharesdk.renren.Renren",
        "cn.sharesdk.vkontakte.VKontakte", "cn.sharesdk.yixin.moments.YixinMoments",
        "cn.sharesdk.youtube.Youtube",
    };
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<String, HashMap<String, Object>>();

    public static void initSDK(Context context) {
        MobSDK.init(context);
    }

    /** The platform called name, or null when there is none. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform != null) {
            return platform;
        }
        for (String className : PLATFORMS) {
            if (className.endsWith("." + name)) {
                try {
                    platform = (Platform) Class.forName(className).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot make platform " + name, e);
                }
                platform.initDevInfo(name);
                platforms.put(name, platform);
            }
        }
        return platform;
    }

    /** Sets the dev info of a platform (keys such as AppKey, AppSecret, RedirectUrl). */
    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfo.put(name, new HashMap<String, Object>(info));
        Platform platform = platforms.get(name);
        if (platform != null) {
            platform.initDevInfo(name);
        }
    }

    static synchronized String getDevinfo(String name, String key) {
        HashMap<String, Object> info = devInfo.get(name);
        Object value = info == null ? null : info.get(key);
        return value == null ? null : String.valueOf(value);
    }

    static synchronized void copyDevinfo(String from, String to) {
        HashMap<String, Object> info = devInfo.get(from);
        if (info != null) {
            devInfo.put(to, new HashMap<String, Object>(info));
        }
    }

    public static void logApiEvent(String api, int platformId) {
        Log.d("ShareSDK", "api " + api + " of platform " + platformId);
    }
}
