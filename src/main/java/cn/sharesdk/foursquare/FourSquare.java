/*
 * Connects the ShareSDK platform framework to Foursquare: it authorizes the user, shares by
 * checking in at a venue, reads profile data and lists followed friends. All network work goes
 * through the shared FourSquareApi singleton, which keeps the client id, redirect URI and access
 * token only in its own fields. So checkAuthorize or doAuthorize must push those values into it
 * before any request is made. Sharing is a chain: create a venue (or search for one), check in
 * there with the text, then optionally attach a photo to that check-in. Profile and friend results
 * are rewritten into the framework's key names, and the profile is also cached in db.
 */
package cn.sharesdk.foursquare;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.statistics.event.ShareEvent;
import cn.sharesdk.framework.utils.ShareSdkLogger;

import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Hashon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FourSquare extends Platform {

	public static final String NAME = "FourSquare";
	/**
	 * Shared singleton; FourSquareApi.getInstance keeps the Platform from its first call, so every
	 * FourSquare object talks to that same instance.
	 */
	private FourSquareApi api;
	private String clientId;
	private String redirectUrl;

	public FourSquare() {
		api = FourSquareApi.getInstance(this);
	}

	protected void initDevInfo(String sinaWeiBo) {
		clientId = getDevinfo("ClientID");
		redirectUrl = getDevinfo("RedirectUrl");
	}

	public String getName() {
		return NAME;
	}

	public int getVersion() {
		return 1;
	}

	/**
	 * When the stored token is valid, the client id, redirect URI and token are copied into the
	 * shared api and true lets the action go on. Otherwise authorization starts and false tells
	 * the caller to stop for now.
	 */
	protected boolean checkAuthorize(int reason, Object action) {
		if (isAuthValid()) {
			api.setClientId(clientId);
			api.setRedirectUri(redirectUrl);
			String accessToken = db.getToken();
			api.setAccessToken(accessToken);
			return true;
		}

		innerAuthorize(reason, action);
		return false;
	}

	protected void doAuthorize(String[] permissions) {
		api.setClientId(clientId);
		api.setRedirectUri(redirectUrl);
		// The token arrives under "access_token" in a Bundle that OAuthWebViewClient builds from
		// the redirect URL fragment. It is saved both in db, so later checkAuthorize calls can
		// restore it, and in the api for immediate use.
		api.startAuthorize(new AuthorizeListener() {

			public void onError(Throwable e) {
				if (listener != null) {
					listener.onError(FourSquare.this, 1, e);
				}
			}

			public void onComplete(Bundle values) {
				String token = values.getString("access_token");

				db.putToken(token);
				api.setAccessToken(token);
				afterRegister(1, null);
			}

			public void onCancel() {
				if (listener != null) {
					listener.onCancel(FourSquare.this, 1);
				}
			}
		});
	}

	/**
	 * Sets the same two fields as initDevInfo, so whichever of the two runs last decides what the
	 * api later receives.
	 */
	protected void setNetworkDevinfo() {
		clientId = getNetworkDevinfo("client_id", "ClientID");
		redirectUrl = getNetworkDevinfo("redirect_uri", "RedirectUrl");
	}

	/**
	 * Builds the statistics record for a share from the request text and the result map. The map
	 * is the photo result (with "id" and "url") or the check-in result (with "id" only). A missing
	 * id becomes the string "null".
	 */
	protected ShareEvent.ShareContent filterShareContent(ShareParams reqData,
			HashMap<String, Object> rawData) {
		ShareEvent.ShareContent arrayList = new ShareEvent.ShareContent();
		arrayList.text = reqData.getText();
		if (rawData != null) {
			arrayList.id = String.valueOf(rawData.get("id"));
			if (rawData.containsKey("url")) {
				arrayList.imageUrls.add(String.valueOf(rawData.get("url")));
			}
			arrayList.response = (HashMap<String, Object>) rawData.get("response");
		}
		return arrayList;
	}

	protected void doShare(ShareParams params) {
		try {

			String venueName = params.getVenueName(); // 地理位置名字
			float lati = params.getLatitude(); // 纬度
			float longti = params.getLongitude(); // 经度

			// A venue name and two non-zero coordinates are required. Otherwise the share
			// fails before any network request.
			if (TextUtils.isEmpty(venueName) || lati == 0 || longti == 0) {
				if (listener != null) {
					Throwable throwable = new Throwable(
							"venueName or latitude or longtitude is empty or null!");
					listener.onError(this, Platform.ACTION_SHARE, throwable);
				}
				return;
			}

			HashMap<String, Object> venuresultAddedMap = null;

			// 添加地点
			if (lati != 0 && longti != 0) {
				String venueDescription = params.getVenueDescription();
				venuresultAddedMap = api.addVenue(venueName, lati + "," + longti, venueDescription);
			}

			// 搜索地点
			if (venuresultAddedMap == null) {
				venuresultAddedMap = api.searchVenues(lati + "," + longti);
			}

			if (venuresultAddedMap == null || venuresultAddedMap.containsKey("error")) {
				if (listener != null) {
					String msg = "";
					if (venuresultAddedMap != null) {
						// The error text is the result map serialized back to JSON, e.g.
						// {"error":"..."} carrying the server's errorDetail.
						msg = new Hashon().fromHashMap(venuresultAddedMap);
					}
					Throwable throwable = new Throwable(msg);
					listener.onError(this, Platform.ACTION_SHARE,
							throwable);
				}
				return;
			}

			HashMap<String, Object> resultMap = venuresultAddedMap;
			// get venue id
			String id = String.valueOf(venuresultAddedMap.get("id"));

			// 添加签到
			if (!TextUtils.isEmpty(id)) {
				String text = params.getText();

				// The shout sent with the check-in is the text after getShortLintk; params is
				// given the original text back.
				String shout = getShortLintk(text, false);
				params.setText(text);

				HashMap<String, Object> addcheckinMap = api.addCheckin(id, shout, lati + "," + longti);
				resultMap = addcheckinMap;
			}

			if (resultMap == null || resultMap.containsKey("error")) {
				if (listener != null) {
					String msg = "";
					if (resultMap != null) {
						msg = new Hashon().fromHashMap(resultMap);
					}
					Throwable throwable = new Throwable(msg);
					listener.onError(this, Platform.ACTION_SHARE,
							throwable);
				}
				return;
			}

			// get checkin id
			String checkid = String.valueOf(resultMap.get("id"));

			String imagePath = params.getImagePath();
			String imageUrl = params.getImageUrl();

			// 如果图片为URL
			if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)) {
				String localImagePath = BitmapHelper.downloadBitmap(MobSDK
						.getContext(), imageUrl);
				File file = new File(localImagePath);
				if (file.exists()) {
					imagePath = file.getAbsolutePath();
				}
			}

			// 添加图片
			HashMap<String, Object> addPhotoMap = resultMap;
			// Without an image path or a check-in id, addPhotoMap stays the check-in result, and
			// the callback then gets that result.
			if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(checkid)) {
				addPhotoMap = api.addPhoto(imagePath,
						checkid);
			}

			// 如果添加图片没成功，则返回签到结果
			if (addPhotoMap != null && !addPhotoMap.containsKey("error")) {
				resultMap = addPhotoMap;
			}
			// The share parameters travel with the result so the listener can tell which request
			// finished.
			resultMap.put("ShareParams", params);
			if (listener != null) {
				listener.onComplete(this, ACTION_SHARE, resultMap);
			}

		} catch (Throwable e) {
			if (listener != null) {
				listener.onError(this, Platform.ACTION_SHARE, e);
			}
		}
	}

	public boolean hasShareCallback() {
		return true;
	}

	/**
	 * An empty uid makes the api ask for the current user ("self"). Only in that case is the
	 * profile cached in db, and the callback gets the inner user map; for another uid it gets the
	 * whole response. A meta code other than 200, e.g. 401, reports the full response JSON as the
	 * error.
	 */
	protected void userInfor(String uid) {
		HashMap<String, Object> response = null;

		response = api.getUserInfo(uid);
		if (response == null) {
			if (listener != null) {
				listener.onError(this, ACTION_USER_INFOR, new Throwable(" response is null"));
			}
			return;
		}

		// get user info code = 200 success , other failed
		HashMap<String, Object> meta = (HashMap<String, Object>) response.get("meta");
		ShareSdkLogger.getInstance().i("get userInfo code == %s", (meta == null ? null : meta.get("code")) + "");
		if (meta == null || !"200".equals(String.valueOf(meta.get("code")))) {

			if (listener != null) {
				String msg = new Hashon().fromHashMap(response);
				Throwable throwable = new Throwable(msg);
				listener.onError(this, ACTION_USER_INFOR,
						throwable);
			}

			return;
		}
		ShareSdkLogger.getInstance().i("%s get user infor response %s",
				NAME, response);

		if (TextUtils.isEmpty(uid)) {
			HashMap<String, Object> response2 = (HashMap<String, Object>) response
					.get("response");
			HashMap<String, Object> user = (HashMap<String, Object>) response2
					.get("user");

			ShareSdkLogger.getInstance().i("user id == %s", user.get("id") + "");
			ShareSdkLogger.getInstance().i("user firstName == %s", user.get("firstName") + "");
			// get id
			db.putUserId(String.valueOf(user.get("id")));

			// get nickname
			db.put("nickname", String.valueOf(user.get("firstName")));

			// get icon
			HashMap<String, Object> photo = (HashMap<String, Object>) user
					.get("photo");
			if (photo != null) {
				// The avatar URL is prefix + size + suffix; for example, prefix "P/" and suffix
				// "/S.jpg" give "P/100x100/S.jpg".
				String icon = photo.get("prefix") + "100x100"
						+ photo.get("suffix");
				db.put("icon", icon);
			}

			// get gender
			String gender = String.valueOf(user.get("gender"));
			// Gender is coded "0" male, "1" female and "2" for anything else, including a missing
			// value (which reads as "null").
			if (gender.equals("male")) {
				db.put("gender", "0");
			} else if (gender.equals("female")) {
				db.put("gender", "1");
			} else {
				db.put("gender", "2");
			}

			// get following count
			HashMap<String, Object> followsMap = (HashMap<String, Object>) user
					.get("following");
			if (followsMap != null) {
				db.put("followerCount", String.valueOf(followsMap.get("count")));
			}

			// get friendcount
			HashMap<String, Object> friendsMap = (HashMap<String, Object>) user
					.get("friends");
			if (friendsMap != null) {
				db.put("favouriteCount", String.valueOf(friendsMap.get("count")));
			}

			// get shareCount
			HashMap<String, Object> checkinsMap = (HashMap<String, Object>) user
					.get("checkins");
			if (checkinsMap != null) {
				db.put("shareCount", String.valueOf(checkinsMap.get("count")));
			}

			// the callback receives the user map
			response = user;
		}

		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, response);
		}
	}

	/**
	 * FourSquare平台不支持此功能
	 */
	protected void follow(String uid) {
		if (listener != null) {
			listener.onCancel(this, ACTION_FOLLOWING_USER);
		}
	}

	/**
	 * FourSquare平台不支持此功能
	 */
	protected void timeline(int pageSize, int page, String uid) {
		if (listener != null) {
			listener.onCancel(this, ACTION_TIMELINE);
		}
	}

	protected void getFriendList(int count, int page, String cursor) {
		if (listener != null) {
			listener.onCancel(this, Platform.ACTION_GETTING_FRIEND_LIST);
		}
	}

	/**
	 * FourSquare没有双向关注
	 */
	protected HashMap<String, Object> getBilaterals(int count, int page,
			String cursor) {
		return null;
	}

	/**
	 * FourSquare没有粉丝列表，只有关注列表
	 */
	protected HashMap<String, Object> getFollowers(int count, int page, String uid) {
		return null;
	}

	/**
	 * Falls back to the stored user id, then the stored user name, and returns null when neither
	 * exists. page is passed to the api as an item offset, not a page number. current_limit and
	 * current_offset are added to the friends map because filterFriendshipInfo reads them to build
	 * the next cursor.
	 */
	protected HashMap<String, Object> getFollowings(int count, int page, String uid) {
		if(TextUtils.isEmpty(uid))
		{
			uid = db.getUserId();
		}
		if(TextUtils.isEmpty(uid))
		{
			uid = db.getUserName();
		}
		if(TextUtils.isEmpty(uid))
		{
			return null;
		}
		try {
			HashMap<String, Object> res = api.getFriends(uid, count, page);
			if(res == null)
			{
				return null;
			}
			HashMap<String, Object> tempApp = (HashMap<String, Object>) res
					.get("response");
			if (tempApp != null) {
				HashMap<String, Object> friends = (HashMap<String, Object>) tempApp
						.get("friends");

				if (friends != null) {
					friends.put("current_limit", count);
					friends.put("current_offset", page);
					return filterFriendshipInfo(2, friends);
				}
			}
		} catch (Throwable e) {
			// Parse errors in filterFriendshipInfo, such as a missing "count" that
			// Integer.parseInt cannot read, also end here and give null.
			ShareSdkLogger.getInstance().d(e);
		}
		return null;
	}

	protected void doCustomerProtocol(String url, String method, int timeout,
			HashMap<String, Object> formFiles,
			HashMap<String, String> rawContent) {
	}

	public int getPlatformId() {
		return 13;
	}

	/**
	 * 解析社交关系
	 */
	protected HashMap<String, Object> filterFriendshipInfo(int type,
			HashMap<String, Object> data) {

		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("type", "FOLLOWING");
		resultMap.put("snsplat", getPlatformId());
		resultMap.put("snsuid", db.getUserId());

		int currLimit = Integer.parseInt(String.valueOf(data.get("current_limit")));
		int currPage = Integer.parseInt(String.valueOf(data.get("current_offset")));

		// get count
		int count = Integer.parseInt(String.valueOf(data.get("count")));
		if (count == 0) {
			return null;
		}

		Object objects = data.get("items");
		if (objects == null) {
			return null;
		}
		// 解析用户信息
		ArrayList<HashMap<String, Object>> friendList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> mp = (ArrayList<HashMap<String, Object>>) objects;
		if (mp.size() <= 0) {
			return null;
		}
		for (HashMap<String, Object> hm : mp) {
			if (hm == null) {
				continue;
			}
			HashMap<String, Object> newhm = new HashMap<String, Object>();

			// get id
			newhm.put("snsuid", String.valueOf(hm.get("id")));

			// get nickname
			newhm.put("nickname", String.valueOf(hm.get("firstName")));

			// get icon
			@SuppressWarnings("unchecked")
			HashMap<String, Object> photo = (HashMap<String, Object>) hm.get("photo");
			if (photo != null) {
				String icon = photo.get("prefix") + "100x100"
						+ photo.get("suffix");
				newhm.put("icon", icon);
			}

			String gender = String.valueOf(hm.get("gender"));
			if (gender.equals("male")) {
				newhm.put("gender", "0");
			} else if (gender.equals("female")) {
				newhm.put("gender", "1");
			} else {
				newhm.put("gender", "2");
			}

			@SuppressWarnings("unchecked")
			HashMap<String, Object> followsMap = (HashMap<String, Object>) hm
					.get("following");
			if (followsMap != null) {
				newhm.put("followerCount", String.valueOf(followsMap.get("count")));
			}

			// get friendcount
			@SuppressWarnings("unchecked")
			HashMap<String, Object> friendsMap = (HashMap<String, Object>) hm
					.get("friends");
			if (friendsMap != null) {
				newhm.put("favouriteCount", String.valueOf(friendsMap.get("count")));
			}

			// get shareCount
			@SuppressWarnings("unchecked")
			HashMap<String, Object> checkinsMap = (HashMap<String, Object>) hm
					.get("checkins");
			if (checkinsMap != null) {
				newhm.put("shareCount", String.valueOf(checkinsMap.get("count")));
			}
			friendList.add(newhm);
		}
		if (friendList.size() <= 0) {
			return null;
		}
		// The cursor is the offset plus the entries returned, with a suffix comparing limit to
		// that number. For example, offset 0, limit 20 and 20 entries give "20_true".
		int nextCursor = currPage + friendList.size();
		String hasNext = currLimit >= friendList.size() ? "_true" : "_false";
		resultMap.put("nextCursor", ((nextCursor) + hasNext));
		resultMap.put("list", friendList);
		return resultMap;
	}

}
