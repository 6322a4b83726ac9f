/*
 * Stand-in for the share/sign-in SDK's platform base (cn.sharesdk.framework.Platform), which no
 * registry serves; there is no SDK service behind it. The drivers (authorize, share, showUser,
 * listFriend, followFriend, getTimeLine, customerProtocol) run on a new thread: checkAuthorize,
 * then the platform's own do* method. innerAuthorize remembers the action that needed a login and
 * afterRegister runs it once the platform has stored its token in db, a PlatformDb.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import cn.sharesdk.framework.b.b.f;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    /** Action code of customerProtocol while it waits for checkAuthorize. */
    private static final int ACTION_CUSTOMER = 655360;

    protected final PlatformDb db = new PlatformDb(this);
    protected PlatformActionListener listener;
    private int pendingAction;
    private Object pendingExtra;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public boolean isClientValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        start(new Runnable() {
            public void run() {
                innerAuthorize(ACTION_AUTHORIZING, null);
            }
        }, ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        run(ACTION_SHARE, params);
    }

    public void showUser(String account) {
        run(ACTION_USER_INFOR, account);
    }

    public void listFriend(int count, int page, String account) {
        run(ACTION_GETTING_FRIEND_LIST, new Object[] { count, page, account });
    }

    public void followFriend(String account) {
        run(ACTION_FOLLOWING_USER, account);
    }

    public void getTimeLine(String account, int count, int page) {
        run(ACTION_TIMELINE, new Object[] { count, page, account });
    }

    /** Calls an API of the platform that has no driver of its own; results come as customerAction. */
    public void customerProtocol(String url, String method, int customerAction, HashMap<String, Object> values,
            HashMap<String, String> files) {
        run(ACTION_CUSTOMER, new Object[] { url, method, customerAction, values, files });
    }

    /** Starts authorization for action, which afterRegister runs once it succeeds. */
    protected void innerAuthorize(int action, Object extra) {
        pendingAction = action;
        pendingExtra = extra;
        doAuthorize(null);
    }

    /** Runs the action waiting for authorization, or reports the authorization itself. */
    protected void afterRegister(int action, Object extra) {
        final int next = pendingAction;
        final Object nextExtra = pendingExtra;
        pendingAction = 0;
        pendingExtra = null;
        if (next == 0 || next == ACTION_AUTHORIZING) {
            if (listener != null) {
                listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
            }
            return;
        }
        start(new Runnable() {
            public void run() {
                doAction(next, nextExtra);
            }
        }, next);
    }

    protected String getDevinfo(String key) {
        return getDevinfo(getName(), key);
    }

    protected String getDevinfo(String platformName, String key) {
        return ShareSDK.getDevinfo(platformName, key);
    }

    protected void copyDevinfo(String from, String to) {
        ShareSDK.copyDevinfo(from, to);
    }

    /** There is no server-side dev info here: the local value stands in for it. */
    protected String getNetworkDevinfo(String networkKey, String localKey) {
        return getDevinfo(localKey);
    }

    /** There is no server-side dev info here, for other platforms either. */
    protected String getNetworkDevinfo(int platformId, String networkKey, String localKey) {
        return null;
    }

    protected void copyNetworkDevinfo(int fromId, int toId) {
    }

    /** There is no link-shortening service here: the text stays as it is. */
    protected String getShortLintk(String text, boolean shortenAll) {
        return text;
    }

    protected boolean isSSODisable() {
        return false;
    }

    private void run(final int action, final Object extra) {
        start(new Runnable() {
            public void run() {
                if (checkAuthorize(action, extra)) {
                    doAction(action, extra);
                }
            }
        }, action);
    }

    private void start(final Runnable work, final int action) {
        new Thread() {
            public void run() {
                try {
                    work.run();
                } catch (Throwable t) {
                    if (listener != null) {
                        listener.onError(Platform.this, action, t);
                    }
                }
            }
        }.start();
    }

    @SuppressWarnings("unchecked")
    private void doAction(int action, Object extra) {
        Object[] args = extra instanceof Object[] ? (Object[]) extra : null;
        switch (action) {
        case ACTION_SHARE:
            doShare((ShareParams) extra);
            break;
        case ACTION_USER_INFOR:
            userInfor((String) extra);
            break;
        case ACTION_FOLLOWING_USER:
            follow((String) extra);
            break;
        case ACTION_GETTING_FRIEND_LIST:
            getFriendList((Integer) args[0], (Integer) args[1], (String) args[2]);
            break;
        case ACTION_TIMELINE:
            timeline((Integer) args[0], (Integer) args[1], (String) args[2]);
            break;
        case ACTION_CUSTOMER:
            doCustomerProtocol((String) args[0], (String) args[1], (Integer) args[2],
                    (HashMap<String, Object>) args[3], (HashMap<String, String>) args[4]);
            break;
        default:
            break;
        }
    }

    protected abstract void initDevInfo(String platformName);

    public abstract String getName();

    protected abstract int getPlatformId();

    public abstract int getVersion();

    public abstract boolean hasShareCallback();

    protected abstract void setNetworkDevinfo();

    protected abstract boolean checkAuthorize(int action, Object extra);

    protected abstract void doAuthorize(String[] permissions);

    protected abstract void doShare(ShareParams params);

    protected abstract void follow(String account);

    protected abstract void timeline(int count, int page, String account);

    protected abstract void userInfor(String account);

    protected abstract void getFriendList(int count, int page, String account);

    protected abstract void doCustomerProtocol(String url, String method, int action,
            HashMap<String, Object> values, HashMap<String, String> files);

    protected abstract HashMap<String, Object> getFollowers(int count, int page, String account);

    protected abstract HashMap<String, Object> getFollowings(int count, int page, String account);

    protected abstract HashMap<String, Object> getBilaterals(int count, int page, String account);

    protected abstract HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> result);

    protected abstract f.a filterShareContent(ShareParams params, HashMap<String, Object> result);

    /** What to share: a map of named values with typed accessors. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void set(String key, Object value) {
            values.put(key, value);
        }

        /** The value set under key, when it is of type. */
        public <T> T get(String key, Class<T> type) {
            Object value = values.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        private String text(String key) {
            Object value = values.get(key);
            return value == null ? null : String.valueOf(value);
        }

        private float number(String key) {
            Object value = values.get(key);
            return value instanceof Number ? ((Number) value).floatValue() : 0;
        }

        public void setShareType(int type) {
            set("shareType", type);
        }

        public String getText() {
            return text("text");
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getTitle() {
            return text("title");
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getTitleUrl() {
            return text("titleUrl");
        }

        public void setTitleUrl(String url) {
            set("titleUrl", url);
        }

        public String getUrl() {
            return text("url");
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getComment() {
            return text("comment");
        }

        public void setComment(String comment) {
            set("comment", comment);
        }

        public void setSite(String site) {
            set("site", site);
        }

        public void setSiteUrl(String url) {
            set("siteUrl", url);
        }

        public String getImageUrl() {
            return text("imageUrl");
        }

        public void setImageUrl(String url) {
            set("imageUrl", url);
        }

        public String getImagePath() {
            return text("imagePath");
        }

        public void setImagePath(String path) {
            set("imagePath", path);
        }

        public Bitmap getImageData() {
            return (Bitmap) values.get("imageData");
        }

        public String getFilePath() {
            return text("filePath");
        }

        public String getVenueName() {
            return text("venueName");
        }

        public String getVenueDescription() {
            return text("venueDescription");
        }

        public String getSubreddit() {
            return text("subreddit");
        }

        public String getGroupId() {
            return text("groupId");
        }

        public String[] getTags() {
            return (String[]) values.get("tags");
        }

        public float getLatitude() {
            return number("latitude");
        }

        public float getLongitude() {
            return number("longitude");
        }

        public boolean isFriend() {
            return Boolean.TRUE.equals(values.get("isFriend"));
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
