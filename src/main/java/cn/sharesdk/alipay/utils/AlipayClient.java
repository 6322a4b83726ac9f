package cn.sharesdk.alipay.utils;

import android.content.Intent;

import cn.sharesdk.framework.Platform;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * Talks to the Alipay app: whether it is installed, takes share requests and so can be used, and
 * hands a share request on to it, which reports the share done once handed on.
 */
public class AlipayClient {
    private static final String PACKAGE = "com.eg.android.AlipayGphone";
    private static final String ACTION_SHARE = "com.alipay.share.sdk.action.SHARE";
    private static AlipayClient instance;
    private String appId;

    public static synchronized AlipayClient getInstance() {
        if (instance == null) {
            instance = new AlipayClient();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isClientInstalled() {
        try {
            return MobSDK.getContext().getPackageManager().getPackageInfo(PACKAGE, 0) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean isClientSupported() {
        return !MobSDK.getContext().getPackageManager().queryIntentActivities(shareIntent(), 0).isEmpty();
    }

    public boolean isClientValid() {
        return isClientInstalled() && isClientSupported();
    }

    public void send(AlipayShareRequest request) throws Throwable {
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
