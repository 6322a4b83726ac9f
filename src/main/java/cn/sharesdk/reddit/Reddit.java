/*
 * Connects Reddit to the sharing framework. Before authorization it gives RedditApi the app key,
 * redirect URL and scopes, then stores the returned token and expiry and passes the token back to
 * the api. checkAuthorize applies the same values again whenever a stored session is valid.
 * doShare requires text and shortens its links, then submits a link post when a URL and subreddit
 * are set, or a text post when only text and a subreddit are set. It maps known error markers in
 * the reply to readable messages. userInfor fetches the current user and, when account is null,
 * caches the name, id and icon in db.
 */
package cn.sharesdk.reddit;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

public class Reddit extends Platform {
	public static final String NAME = "Reddit";

	private RedditApi api = RedditApi.getInstance(this);
	private String appKey;
	private String redirectUrl;

	protected void initDevInfo(String key) {
		appKey = getDevinfo("AppKey");
		redirectUrl = getDevinfo("RedirectUrl");
	}

	public String getName() {
		return NAME;
	}

	protected void setNetworkDevinfo() {
		appKey = getNetworkDevinfo("app_key", "AppKey");
		redirectUrl = getNetworkDevinfo("redirect_uri", "RedirectUrl");
	}

	protected void doAuthorize(String[] permissions) {
		// appKey goes to setAuthCode and redirectUrl to setState; checkAuthorize repeats both
		// calls so a restored session has them too.
		api.setAuthCode(appKey);
		api.setState(redirectUrl);
		api.setScopes(permissions);
		
		api.authorize(new AuthorizeListener() {
			public void onComplete(Bundle values) {
				String accessToken = values.getString("access_token");
				db.putToken(accessToken);
				// expiresIn stays 0 when expires_in is missing or unparseable; the exception is
				// only printed and the token is still saved.
				long expiresIn = 0l;
				try {
					expiresIn = ResHelper.parseLong(values.getString("expires_in"));
				} catch (Throwable t) {
					t.printStackTrace();
				}
				db.putExpiresIn(expiresIn);
				// Handing the token to api lets calls from this instance use it straight away,
				// without waiting for checkAuthorize.
				api.setAccessToken(accessToken);
				afterRegister(1, null);
			}

			public void onError(Throwable t) {
				if(listener != null) {
					listener.onError(Reddit.this, 1, t);
				}
			}

			public void onCancel() {
				if(listener != null) {
					listener.onCancel(Reddit.this, 1);
				}
			}
		});
	}

	/**
	 * Unlike Pocket, this trusts isAuthValid alone and copies the stored token into api even if it
	 * is empty.
	 */
	protected boolean checkAuthorize(int action, Object extInfo) {
		if (isAuthValid()) {
			api.setAuthCode(appKey);
			api.setState(redirectUrl);
			String accessToken = db.getToken();
			api.setAccessToken(accessToken);
			return true;
		}
		innerAuthorize(action, extInfo);
		return false;
	}

	protected void doShare(Platform.ShareParams params) {
		try {
			String text = params.getText();
			if (TextUtils.isEmpty(text)) {
				if(listener != null) {
					Throwable t = new Throwable("Share text should not be empty or null!");
					listener.onError(this, 9, t);
				}
				return;
			}
			
			// The text is replaced by its short-link form, both locally and in params.
			text = getShortLintk(text, false);
			params.setText(text);

			String title = params.getTitle();
			String url = params.getUrl();
			String subreddit = params.getSubreddit(); //(required) the name of a subreddit

			HashMap<String, Object> data = null;
			// A link takes priority: when url and subreddit are both set, the text is not
			// submitted. With text but no subreddit, the request falls to the error below.
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(subreddit)) { //share link
				data = api.submitLink(title, url, subreddit);
			} else if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(subreddit) ) { //share text
				data = api.submitTextPost(title, text, subreddit);
			}else {
				if(listener != null) {
					listener.onError(this, 9, 
							new Throwable("url or text" +
									"must have one not null and sr is must be not null"));
				}
				return;
			}

			if(data == null) {
				if(listener != null) {
					listener.onError(this, 9,
							new Throwable(" response is null"));
				}
				return;
			}
			
			// Markers are searched in the map's toString, so they are found in nested values. The
			// specific markers must be checked before the generic "error" key. A reply with no
			// marker and no top-level "error" key counts as success.
			if(data.toString().contains(".error.ALREADY_SUB.field-url")) { //重复通知
				if(listener != null) {
					Throwable t = new Throwable("That link has already been submitted.");
					listener.onError(this, 9, t);
				}
				return;
			}else if(data.toString().contains(".error.RATELIMIT.field-ratelimit")) {//发通知太多
				if(listener != null) {
					Throwable t = new Throwable("You are doing that too much.");
					listener.onError(this, 9, t);
				}
				return;	
			} else if(data.toString().contains(".error.SUBREDDIT_NOEXIST.field-sr")) {//不存在的sr
				if(listener != null) {
					Throwable t = new Throwable("SUBREDDIT_NOEXIST, you should be sure your 'sr' is right ");
					listener.onError(this, 9, t);
				}
				return;
			} else if(data.toString().contains(".error.NO_SELFS.field-sr")) {
				if(listener != null) {
					Throwable t = new Throwable("this could happen if they actually typed \"self\" into the\n" +
							" # URL box and we helpfully translated it for them ");
					listener.onError(this, 9, t);
				}
				return; 
			} else if(data.containsKey("error")) {
				if(listener != null) {
					Hashon hashon = new Hashon();
					String json = hashon.fromHashMap(data);
					Throwable t = new Throwable(json);
					listener.onError(this, 9, t);
				}
				return; 
			} else {
				data.put("ShareParams", params);
				if(listener != null) {
					listener.onComplete(this, 9, data);
				}
			}
		} catch (Throwable t) {
			if(listener != null) {
				listener.onError(this, 9, t);
			}
		}
	}

	protected void follow(String account) {
		if(listener != null) {
			listener.onCancel(this, 6);
		}
	}

	protected void timeline(int count, int page, String account) {
		if(listener != null) {
			listener.onCancel(this, 7);
		}
	}

	protected void userInfor(String account) {
		try {
			HashMap<String, Object> data = api.getMe();
			// An empty map is treated the same as a null reply.
			if(data==null ||data.size()==0) {
				if(listener != null) {
					listener.onError(this, 8,
							new Throwable(" response is null"));
				}
				return;
			}
			if(data.containsKey("error")) {//服务器返回错误
				if(listener != null) {
					Hashon hashon = new Hashon();
					String json = hashon.fromHashMap(data);
					Throwable t = new Throwable(json);
					listener.onError(this, 8, t);
				}
				return;
			} else {
				e.b().i("%s get user infor response %s", NAME, data);
				// Only the caller's own profile (account null) is cached. String.valueOf turns a
				// missing field into the text "null", so a reply without icon_img stores "null" as
				// the icon.
				if (account == null && data != null) {
					db.put("nickname", String.valueOf(data.get("name")));
					db.putUserId(String.valueOf(data.get("id")));
					db.put("icon", String.valueOf(data.get("icon_img")));
					String.valueOf(data.get("oauth_client_id"));
				}
				if(listener != null) {
					listener.onComplete(this, 8, data);
				}
			}
		} catch (Throwable t) {
			if(listener != null) {
				listener.onError(this, 8, t);
			}
		}
	}

	protected void getFriendList(int count, int page, String cursor) {
		if(listener != null) {
			listener.onCancel(this, 2);
		}
	}

	/**
	 * Reports nothing to the listener, not even onCancel.
	 */
	protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> params,
			 HashMap<String, String> headers) {
	}

	/** 过滤分享内容 */
	protected f.a filterShareContent(
			Platform.ShareParams params,HashMap<String, Object> silentShareExtInfo) {
		return null;
	}

	protected HashMap<String, Object> getFollowers(int count, int page, String cursor) {
		return null;
	}

	protected HashMap<String, Object> getFollowings(int count, int page, String cursor) {
		return null;
	}

	protected HashMap<String, Object> getBilaterals(int count, int page, String cursor) {
		return null;
	}

	protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> rawUserList) {
		return null;
	}

	protected int getPlatformId() {
		return 56;
	}

	public int getVersion() {
		return 1;
	}

	public boolean hasShareCallback() {
		return true;
	}
}
