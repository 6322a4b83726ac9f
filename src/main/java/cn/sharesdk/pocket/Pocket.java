/*
 * Connects the Pocket service to the sharing framework by reading a consumer key from developer
 * settings and handing it to the shared PocketApi instance. doAuthorize installs a listener on
 * that instance that saves the returned access token and username into db, then calls
 * afterRegister. doShare needs a URL, joins the tags with commas, sends one add request, and
 * treats a reply whose status reads "1" as success. Follow, timeline, user info, friend list and
 * custom protocol requests only report onCancel, and the friendship queries return null.
 */
package cn.sharesdk.pocket;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

public class Pocket extends Platform {
	public static final String NAME = "Pocket";

	/**
	 * Filled by initDevInfo or setNetworkDevinfo. PocketApi keeps its own copy, set in doAuthorize
	 * and checkAuthorize, and doShare relies on that copy when it calls addItem.
	 */
	private String consumerKey;

	protected void initDevInfo(String key) {
		consumerKey = getDevinfo("ConsumerKey");
	}

	public String getName() {
		return NAME;
	}

	protected void setNetworkDevinfo() {
		consumerKey = getNetworkDevinfo("consumer_key", "ConsumerKey");
	}

	protected void doAuthorize(String[] permissions) {
		PocketApi api = PocketApi.getInstance(this);
		api.setConsumerKey(consumerKey);
		// onComplete, onError and onCancel all report action 1, the same action passed to
		// afterRegister on success.
		api.setAuthorizeListener(new AuthorizeListener() {
			public void onComplete(Bundle values) {
				String accessToken = values.getString("access_token");
				String userName = values.getString("username");
				db.putToken(accessToken);
				db.put("nickname", userName);
				afterRegister(1, null);
			}

			public void onError(Throwable t) {
				if(listener != null) {
					listener.onError(Pocket.this, 1, t);
				}
			}

			public void onCancel() {
				if(listener != null) {
					listener.onCancel(Pocket.this, 1);
				}
			}
		});
	}

	/**
	 * Returns true only when isAuthValid holds and a non-empty token is stored; otherwise it calls
	 * innerAuthorize and returns false.
	 */
	protected boolean checkAuthorize(int action, Object extInfo) {
		if (isAuthValid()) {
			PocketApi api = PocketApi.getInstance(this);
			// Putting the key on the singleton here is what lets later addItem calls from doShare
			// send it.
			api.setConsumerKey(consumerKey);
			if (!TextUtils.isEmpty(db.getToken()))
				return true;
		}
		innerAuthorize(action, extInfo);
		return false;
	}

	protected void doShare(Platform.ShareParams params) {
		PocketApi api = PocketApi.getInstance(this);
		String title = params.getTitle();
		String url = params.getUrl();
		String[] tags = params.getTags();

		// The URL is required: without it an error is reported and no request is sent.
		if(TextUtils.isEmpty(url)) {
			if(listener != null) {
				listener.onError(this, 9,
						new Throwable("The param of url is necessary"));
			}
			return;
		}
		
		HashMap<String, Object> data;

		try {
			// Tags {"a","b"} become "a,b". A null or empty array gives "", which addItem still
			// sends as the tags value.
			StringBuilder sb = new StringBuilder();
			
			if (tags != null && tags.length > 0) {
				for (String tag : tags) {
					if (sb.length() > 0) {
						sb.append(',');
					}
					sb.append(tag);
				}
			}
			data = api.addItem(title, url, sb.toString());
		} catch (Throwable t) {
			if(listener != null) {
				listener.onError(this, 9, t);
			}
			return;
		}

		if(data == null) {
			if(listener != null) {
				listener.onError(this, 9,
						new Throwable("response is null"));
			}
			return;
		}

		// String.valueOf lets an Integer 1 and a String "1" both match; any other value, or a
		// missing status, goes to the error branch.
		if(data.containsKey("status") && String.valueOf(data.get("status")).equals("1")) {
			// The caller's params travel back in the result map under the key "ShareParams".
			data.put("ShareParams", params);
			if(listener != null) {
				listener.onComplete(this, 9, data);
			}
		} else {
			if(listener != null) {
				// On failure the whole reply map is serialized back to JSON and used as the error
				// message.
				Hashon hashon = new Hashon();
				String json = hashon.fromHashMap(data);
				listener.onError(this, 9,
						new Throwable(json));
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
		if(listener != null) {
			listener.onCancel(this, 8);
		}
	}

	protected void getFriendList(int count, int page, String cursor) {
		if(listener != null) {
			listener.onCancel(this, 2);
		}
	}
	
	protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> params,
			 HashMap<String, String> headers) {
		if(listener != null) {
			listener.onCancel(this, action);
		}
	}

	/** 过滤分享内容 */
	protected f.a filterShareContent(
			Platform.ShareParams params, HashMap<String, Object> silentShareExtInfo) {
		// The URL is always added to c, even when it is null; b is set only when the title is
		// non-empty.
		f.a shareParams = new f.a();
		shareParams.c.add(params.getUrl());
		if(!TextUtils.isEmpty(params.getTitle())) {
			shareParams.b = params.getTitle();
		}
		return shareParams;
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
		return 26;
	}

	public int getVersion() {
		return 1;
	}

	public boolean hasShareCallback() {
		return true;
	}

	public static class ShareParams extends Platform.ShareParams {

	}
}
