package cn.sharesdk.alipay.utils;

import android.content.Intent;

import cn.sharesdk.framework.Platform;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * Talks to the Alipay app: whether it is installed (c), takes share requests (b) and so can be
 * used (d), and hands a share request on to it (a(b)), which reports the share done once handed on.
 */
public class d {
    private static final String PACKAGE = "com.eg.android.AlipayGphone";
    private static final String ACTION_SHARE = "com.alipay.share.sdk.action.SHARE";
    private static d instance;
    private String appId;

    public static synchronized d a() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    public void a(String appId) {
        this.appId = appId;
    }

    public boolean c() {
        try {
            return MobSDK.getContext().getPackageManager().getPackageInfo(PACKAGE, 0) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean b() {
        return !MobSDK.getContext().getPackageManager().queryIntentActivities(shareIntent(), 0).isEmpty();
    }

    public boolean d() {
        return c() && b();
    }

    public void a(b request) throws Throwable {
        Platform.ShareParams params = request.params;
        Intent intent = shareIntent();
        intent.putExtra("app_id", appId);
        intent.putExtra("app_package", MobSDK.getContext().getPackageName());
        intent.putExtra("title", params.getTitle());
        intent.putExtra("text", params.getText());
        intent.putExtra("url", params.getUrl());
        intent.putExtra("image_url", params.getImageUrl());
        intent.putExtra("image_path", params.getImagePath());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobSDK.getContext().startActivity(intent);
        if (request.listener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("ShareParams", params);
            request.listener.onComplete(request.platform, Platform.ACTION_SHARE, res);
        }
    }

    private Intent shareIntent() {
        return new Intent(ACTION_SHARE).setPackage(PACKAGE);
    }
}
