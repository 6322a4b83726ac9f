/*
 * Stand-in base for the platforms the app shares to through another app or the system (WeChat,
 * Weibo, QQ, e-mail, SMS), whose SDK parts no registry serves. share() hands the text, link and
 * picture on to the client app in an ACTION_SEND intent and reports success once it is handed on,
 * or the error when no app takes it. There is no sign-in: the other actions report a cancel.
 */
package cn.sharesdk.framework;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.b.b.f;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

public abstract class ClientPlatform extends Platform {

    private final String name;
    private final int id;
    private final String clientPackage;

    protected ClientPlatform(String name, int id, String clientPackage) {
        this.name = name;
        this.id = id;
        this.clientPackage = clientPackage;
    }

    /** The intent that hands params on; by default ACTION_SEND to the client package. */
    protected Intent shareIntent(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareText(params));
        String image = params.getImagePath();
        if (!TextUtils.isEmpty(image) && new File(image).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        } else {
            intent.setType("text/plain");
        }
        intent.setPackage(clientPackage);
        return intent;
    }

    /** The text followed by the link, when there is one. */
    protected static String shareText(ShareParams params) {
        String text = params.getText() == null ? "" : params.getText();
        String url = params.getUrl();
        return TextUtils.isEmpty(url) ? text : text + " " + url;
    }

    @Override
    protected void doShare(ShareParams params) {
        Intent intent = shareIntent(params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MobSDK.getContext().startActivity(intent);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, t);
            }
            return;
        }
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("ShareParams", params);
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    private void cancel(int action) {
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected int getPlatformId() {
        return id;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean hasShareCallback() {
        return false;
    }

    @Override
    protected void initDevInfo(String platformName) {
    }

    @Override
    protected void setNetworkDevinfo() {
    }

    @Override
    protected boolean checkAuthorize(int action, Object extra) {
        return true;
    }

    @Override
    protected void doAuthorize(String[] permissions) {
        cancel(ACTION_AUTHORIZING);
    }

    @Override
    protected void follow(String account) {
        cancel(ACTION_FOLLOWING_USER);
    }

    @Override
    protected void timeline(int count, int page, String account) {
        cancel(ACTION_TIMELINE);
    }

    @Override
    protected void userInfor(String account) {
        cancel(ACTION_USER_INFOR);
    }

    @Override
    protected void getFriendList(int count, int page, String account) {
        cancel(ACTION_GETTING_FRIEND_LIST);
    }

    @Override
    protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> values,
            HashMap<String, String> files) {
        cancel(action);
    }

    @Override
    protected HashMap<String, Object> getFollowers(int count, int page, String account) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getFollowings(int count, int page, String account) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getBilaterals(int count, int page, String account) {
        return null;
    }

    @Override
    protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> result) {
        return null;
    }

    @Override
    protected f.a filterShareContent(ShareParams params, HashMap<String, Object> result) {
        return null;
    }
}
