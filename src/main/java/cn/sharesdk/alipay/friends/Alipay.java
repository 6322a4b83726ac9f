/*
 * Shares to Alipay friends through the AlipayClient singleton. There is no login flow, so
 * doAuthorize reports success at once and checkAuthorize requires only a valid client. The app id
 * and redirect URI come from this platform's dev info, with a fallback to the AlipayMoments
 * settings, and the app id is set on the client before every validity check or send.
 * filterShareContent turns ShareParams into a share-content record holding one image source and
 * the link. Follow, timeline, user info, friend list and custom protocol calls only report a
 * cancel.
 */
package cn.sharesdk.alipay.friends;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.alipay.utils.AlipayClientNotExistException;
import cn.sharesdk.alipay.utils.AlipayNotSupportedException;
import cn.sharesdk.alipay.utils.AlipayAuthChecker;
import cn.sharesdk.alipay.utils.AlipayClient;
import cn.sharesdk.alipay.utils.AlipayShareRequest;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.e;

import java.util.HashMap;

/**
 * 描述：支付宝好友分享
 */
public class Alipay extends Platform{
    public static final String NAME = "Alipay";
    public static final int ACTION_SEND = 2147483647;
    /**
     * Set by initDevInfo or setNetworkDevinfo and passed to the client as is by isClientValid and
     * doShare.
     */
    private String appId;
    private String redirectUri;
    @Override
    protected void initDevInfo(String s) {
        this.appId = this.getDevinfo("AppId");
        this.redirectUri = this.getDevinfo("RedirectUri");
        // Each field falls back to the AlipayMoments entry on its own, so the app id can come from
        // one section and the redirect URI from the other.
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = this.getDevinfo("AlipayMoments", "AppId");
        }

        if (TextUtils.isEmpty(this.redirectUri)) {
            this.redirectUri = this.getDevinfo("AlipayMoments", "RedirectUri");
        }


    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void setNetworkDevinfo() {
        this.appId = this.getNetworkDevinfo("app_id", "AppId");
        this.redirectUri = this.getNetworkDevinfo("redirect_uri", "RedirectUri");
        // When the network dev info has no app id, it is looked up under id 51. If found, the 51
        // entry is copied to 50 (this platform's id), and the app id is read again under the
        // normal keys.
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = this.getNetworkDevinfo(51, "app_id", "AppId");
            if (!TextUtils.isEmpty(this.appId)) {
                this.copyNetworkDevinfo(51, 50);
                this.appId = this.getNetworkDevinfo("app_id", "AppId");
                e.b().d("Try to use the dev info of AlipayMoments, this will cause Id and SortId field are always 0.");
            }
        }

        // This compares against the redirect URI read before any copy above, so when it was also
        // empty the lookup and the copy from 51 can run a second time.
        if (TextUtils.isEmpty(this.redirectUri)) {
            this.redirectUri = this.getNetworkDevinfo(51, "redirect_uri", "RedirectUri");
            if (!TextUtils.isEmpty(this.redirectUri)) {
                this.copyNetworkDevinfo(51, 50);
                this.redirectUri = this.getNetworkDevinfo("redirect_uri", "RedirectUri");
                e.b().d("Try to use the dev info of AlipayMoments, this will cause Id and SortId field are always 0.");
            }
        }

    }

    @Override
    protected void doAuthorize(String[] strings) {
        // There is no login step: success is reported straight away with code 1.
        this.afterRegister(1, null);
    }

    @Override
    protected boolean checkAuthorize(int i, Object o) {
        // Starts true, so a valid client passes whatever the stored auth is. Only an invalid
        // client makes it false and sends AlipayClientNotExistException with the caller's code.
        // Because of short-circuiting, the refresh-token lookup runs only when i is not 9 (the
        // code doShare reports with) and isAuthValid is false.
        boolean checked = true;
        if (!this.isClientValid()) {
            checked = false;
            if (this.listener != null) {
                this.listener.onError(this, i, new AlipayClientNotExistException());
            }
        } else if (i != 9 && !this.isAuthValid() && this.hasValidRefreshToken()) {
            // 仅检查 refresh_token，结果不影响返回值
        }

        return checked;
    }

    private boolean hasValidRefreshToken() {
        boolean hasValidRefreshToken = false;
        // An empty or missing refresh_token returns false without creating the checker. Otherwise
        // the checker for platform id 50 is given the current app id and redirect URI before being
        // asked.
        String value = this.getDb().get("refresh_token");
        if (!TextUtils.isEmpty(value)) {
            AlipayAuthChecker api = AlipayAuthChecker.getInstance(this, 50);
            api.setAppInfo(this.appId, this.redirectUri);
            hasValidRefreshToken = api.hasRefreshToken();
        }

        return hasValidRefreshToken;
    }

    @Override
    public boolean isClientValid() {
        // The app id is set on the client before each check, as doShare also does.
        AlipayClient cl = AlipayClient.getInstance();
        cl.setAppId(this.appId);
        return cl.isClientValid();
    }

    @Override
    protected void doShare(ShareParams shareParams) {
        try {
            AlipayClient cl = AlipayClient.getInstance();
            cl.setAppId(this.appId);
            if (!cl.isClientValid()) {
                // Starts from a generic error and narrows it: not installed is tested first, then
                // not supported. A client that is installed and supported but still invalid keeps
                // the generic message.
                Throwable nae = new Throwable("The alipay is not available!");
                if (!cl.isClientInstalled()) {
                    nae = new AlipayClientNotExistException();
                } else if (!cl.isClientSupported()) {
                    nae = new AlipayNotSupportedException();
                }

                if (this.listener != null) {
                    this.listener.onError(this, 9, nae);
                }
                return;
            }

            // The listener goes to the request along with the params. This method itself reports
            // only the failures above and any throwable from building or sending.
            AlipayShareRequest share = new AlipayShareRequest(this);
            share.setParams(shareParams, this.listener);
            cl.send(share);
        } catch (Throwable t) {
            if (this.listener != null) {
                this.listener.onError(this, 9, t);
            }
        }
    }

    @Override
    protected void follow(String s) {
        // Unsupported actions cancel with their own fixed codes: 6 here, 7 for timeline, 8 for
        // userInfor and 2 for getFriendList.
        if (this.listener != null) {
            this.listener.onCancel(this, 6);
        }
    }

    @Override
    protected void timeline(int i, int i1, String s) {
        if (this.listener != null) {
            this.listener.onCancel(this, 7);
        }
    }

    @Override
    protected void userInfor(String s) {
        if (this.listener != null) {
            this.listener.onCancel(this, 8);
        }
    }

    @Override
    protected void getFriendList(int i, int i1, String s) {
        if (this.listener != null) {
            this.listener.onCancel(this, 2);
        }
    }

    @Override
    protected void doCustomerProtocol(String s, String s1, int i, HashMap<String, Object> hashMap, HashMap<String, String> hashMap1) {
        if (this.listener != null) {
            this.listener.onCancel(this, i);
        }
    }

    @Override
    protected HashMap<String, Object> filterFriendshipInfo(int i, HashMap<String, Object> hashMap) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getBilaterals(int i, int i1, String s) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getFollowers(int i, int i1, String s) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getFollowings(int i, int i1, String s) {
        return null;
    }

    @Override
    protected f.a filterShareContent(ShareParams shareParams, HashMap<String, Object> hashMap) {
        f.a content = new f.a();
        String text = shareParams.getText();
        String imageUrl = shareParams.getImageUrl();
        String imagePath = shareParams.getImagePath();
        Bitmap imageBitmap = shareParams.getImageData();
        // Only one image source is kept, in the order URL, path, bitmap. An empty URL falls
        // through, but the path is tested only for null, so an empty path string is still added
        // and blocks the bitmap.
        if (!TextUtils.isEmpty(imageUrl)) {
            content.d.add(imageUrl);
        } else if (imagePath != null) {
            content.e.add(imagePath);
        } else if (imageBitmap != null) {
            content.f.add(imageBitmap);
        }

        String url = shareParams.getUrl();
        // A null URL is skipped here but is still put into the map below as null.
        if (url != null) {
            content.c.add(url);
        }

        // The "image" entry is the content.d list itself, which holds only an image URL. For
        // example, with imageUrl empty and imagePath "/sdcard/a.jpg", the path goes to content.e
        // while "image" points at a list this method added nothing to.
        HashMap image = new HashMap();
        image.put("title", shareParams.getTitle());
        image.put("url", url);
        image.put("content", text);
        image.put("image", content.d);
        content.b = text;
        content.g = image;
        return content;
    }

    @Override
    protected int getPlatformId() {
        // This is the same id used as the copy target in setNetworkDevinfo and for
        // AlipayAuthChecker.
        return 50;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean hasShareCallback() {
        return true;
    }
}
