/*
 * HTTP client for the Foursquare v2 endpoints, and the AuthorizeHelper that supplies the OAuth
 * page URL and the WebView client for the login screen. It is a process-wide singleton whose
 * client id, redirect URI and access token are set by FourSquare before use. Every request sends
 * oauth_token plus the "v" date parameter. The venue, check-in and photo calls parse the JSON,
 * check meta.code against "200", and then reuse the parsed map for a small result: "id" (sometimes
 * also "url" and "response") on success, or "error" with the server's errorDetail. They return
 * null when the body is empty or anything throws. getUserInfo returns the whole parsed response,
 * and getFriends returns it only when the code is 200.
 */
package cn.sharesdk.foursquare;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sharesdk.framework.AuthorizeHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;
import cn.sharesdk.framework.network.SdkContext;
import cn.sharesdk.framework.utils.ShareSdkLogger;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FourSquareApi extends AuthorizeHelper {
	private SdkContext networkHelper;
	private static FourSquareApi instance;
	private String clientId;
	private String redirectUri;
	private String accessToken;

	/**
	 * The Platform given on later calls is ignored once the instance exists.
	 */
	public static FourSquareApi getInstance(Platform plat) {
		if(instance == null) {
			instance = new FourSquareApi(plat);
		}
		return instance;
	}

	private FourSquareApi(Platform plat) {
		super(plat);
		networkHelper = SdkContext.getInstance();
	}


	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	@Override
	public String getRedirectUri() {
		return redirectUri;
	}

	@Override
	public AuthorizeWebviewClient getAuthorizeWebviewClient(WebAuthorizeActivity webView) {
		return new OAuthWebViewClient(webView);
	}

	/**
	 * Without the INTERNET permission, the listener gets an error and the authorization page is
	 * never opened.
	 */
	public void startAuthorize(AuthorizeListener listener) {
		if (!hasInternetPermission(MobSDK.getContext())) {
			listener.onError(new Throwable("application does not have the permission to connect the internet"));
			return;
		}
		//start authorize;
		authorize(listener);
	}

	private boolean hasInternetPermission(Context context) {
		int perm = context.checkCallingOrSelfPermission("android.permission.INTERNET");
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public String getAuthorizeUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append("https://foursquare.com")
			.append("/oauth2/authenticate")
			.append("?client_id=" + clientId)
			.append("&response_type=token")
			.append("&display=touch")
			.append("&redirect_uri=" + redirectUri);
		ShareSDK.logApiEvent("/oauth2/authenticate", getPlatformId());
		return sb.toString();
	}
	
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * An empty uid becomes "self", the current token's user. The meta code is not checked here;
	 * userInfor does that. Exceptions are logged and give null.
	 */
	public HashMap<String, Object> getUserInfo(String uid) {
		if(TextUtils.isEmpty(uid))
		{
			uid = "self";
		}
		try {
			String url = "https://api.foursquare.com/v2/users/" + uid;
			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
			params.add(new KVPair<String>("oauth_token", accessToken));
			params.add(new KVPair<String>("v", getApiVersionDate()));
			ArrayList<KVPair<String>> files = null;
			String res = networkHelper.httpGetWithTimeout(url, params, files, null, "/v2/users/", getPlatformId());
			if(res!=null && res.length() > 0)
			{
				HashMap<String, Object> resHM = new Hashon().fromJson(res);
				return resHM;
			}
		} catch(Throwable t) {
			ShareSdkLogger.getInstance().d(t);
		}
		return null;
		
	}
	
	/**
	 * ll is a "lat,lng" string, and description is sent only when non-empty. Success leaves {"id":
	 * venueId}. A non-200 code leaves {"error": detail}, where detail is "" when meta is missing
	 * and "null" when errorDetail is missing. An exception, for example a 200 reply without
	 * "venue", returns null, which makes doShare try searchVenues.
	 */
	public HashMap<String, Object> addVenue(String venueName, String ll, String description) {
		try {
			String url = "https://api.foursquare.com/v2/venues/add";
			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
			params.add(new KVPair<String>("name", venueName));
			if(!TextUtils.isEmpty(description)) {
				params.add(new KVPair<String>("description", description));
			}
			params.add(new KVPair<String>("ll", ll));

			params.add(new KVPair<String>("oauth_token", accessToken));
			params.add(new KVPair<String>("v", getApiVersionDate()));
			String res = networkHelper.httpPost(url, params,  "/v2/venues/add", getPlatformId());
			if (!TextUtils.isEmpty(res)) {
				HashMap<String, Object> resHM = new Hashon().fromJson(res);
				if (resHM == null) {
					return null;
				}

				// get meta
				HashMap<String, Object> meta = (HashMap<String, Object>) resHM.get("meta");
				ShareSdkLogger.getInstance().i("get addVenue code == %s", (meta != null ? meta.get("code") : null) + "");
				if (meta != null && "200".equals(String.valueOf(meta.get("code")))) {
					HashMap<String, Object> response = (HashMap<String, Object>) resHM.get("response");
					HashMap<String, Object> venue = (HashMap<String, Object>) response.get("venue");

					resHM.clear();
					resHM.put("id", String.valueOf(venue.get("id")));
				} else {
					resHM.clear();
					String errorDetail = String.valueOf(meta != null ? (String)meta.get("errorDetail") : "");
					resHM.put("error", errorDetail+"");
				}
				return resHM;
			}
		} catch (Throwable t) {
			return null;
		}
		return null;
	}
	
	/**
	 * Takes the id of the first venue near ll. An empty venues list throws
	 * IndexOutOfBoundsException, which is caught and gives null.
	 */
	public HashMap<String, Object> searchVenues(String ll) {
		try {
			String url = "https://api.foursquare.com/v2/venues/search";
			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
			params.add(new KVPair<String>("ll", ll));
			params.add(new KVPair<String>("oauth_token", accessToken));
			params.add(new KVPair<String>("v", getApiVersionDate()));
			String res = networkHelper.httpGet(url, params, "/v2/venues/search", getPlatformId());
			if (!TextUtils.isEmpty(res)) {
				HashMap<String, Object> resHM = new Hashon().fromJson(res);
				if (resHM == null) {
					return null;
				}

				// get meta
				HashMap<String, Object> meta = (HashMap<String, Object>) resHM.get("meta");
				ShareSdkLogger.getInstance().i("get addVenue code == %s", (meta != null ? meta.get("code") : null) + "");
				if (meta != null && "200".equals(String.valueOf(meta.get("code")))) {
					HashMap<String, Object> response = (HashMap<String, Object>) resHM.get("response");
					ArrayList<HashMap<String, Object>> venues = (ArrayList<HashMap<String, Object>>) response.get("venues");
					if (venues == null) {
						return null;
					}

					resHM.clear();
					resHM.put("id", String.valueOf(venues.get(0).get("id")));
				} else {
					resHM.clear();
					String errorDetail = String.valueOf(meta != null ? (String)meta.get("errorDetail") : "");
					resHM.put("error", errorDetail+"");
				}

				return resHM;
			}

		} catch (Throwable t) {
			return null;
		}

		return null;
	}

	/**
	 * On success the map keeps the check-in id and the whole response object, so the share
	 * callback can read check-in details.
	 */
	public HashMap<String, Object> addCheckin(String venueId, String shout, String ll) {
		try {
			String url = "https://api.foursquare.com/v2/checkins/add";
			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
			params.add(new KVPair<String>("venueId", venueId));
			params.add(new KVPair<String>("shout", shout));
			params.add(new KVPair<String>("ll", ll));

			params.add(new KVPair<String>("oauth_token", accessToken));
			params.add(new KVPair<String>("v", getApiVersionDate()));
			String res = networkHelper.httpPost(url, params, "/v2/checkins/add", getPlatformId());
			if (!TextUtils.isEmpty(res)) {
				HashMap<String, Object> resHM = new Hashon().fromJson(res);
				if (resHM == null) {
					return null;
				}

				// get meta
				HashMap<String, Object> meta = (HashMap<String, Object>) resHM.get("meta");
				ShareSdkLogger.getInstance().i("get addCheckIn code == %s", (meta != null ? meta.get("code") : null) + "");
				if (meta != null && "200".equals(String.valueOf(meta.get("code")))) {
					HashMap<String, Object> response = (HashMap<String, Object>) resHM.get("response");
					HashMap<String, Object> checkin = (HashMap<String, Object>) response.get("checkin");

					resHM.clear();
					resHM.put("id", String.valueOf(checkin.get("id")));
					resHM.put("response", response);
				} else {
					resHM.clear();
					String errorDetail = String.valueOf(meta != null ? (String)meta.get("errorDetail") : "");
					resHM.put("error", errorDetail+"");
				}

				return resHM;
			}
		} catch (Throwable t) {
			return null;
		}

		return null;
	}

	/**
	 * The image is posted as the multipart field "file" along with the check-in id. Success keeps
	 * the photo id, its url and the response. Exceptions are logged and give null.
	 */
	public HashMap<String, Object> addPhoto(String imagePath, String checkinId) {

		try {
			String url = "https://api.foursquare.com/v2/photos/add";
			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
			params.add(new KVPair<String>("checkinId", checkinId));
			params.add(new KVPair<String>("oauth_token", accessToken));
			params.add(new KVPair<String>("v", getApiVersionDate()));
			KVPair<String> pair = new KVPair<String>("file", imagePath);
			String res = networkHelper.httpPostFile(url, params, pair, null, "/v2/photos/add", getPlatformId());
			if (!TextUtils.isEmpty(res)) {
				HashMap<String, Object> resHM = new Hashon().fromJson(res);
				if (resHM == null) {
					return null;
				}

				HashMap<String, Object> meta = (HashMap<String, Object>) resHM.get("meta");
				ShareSdkLogger.getInstance().i("get addPhoto code == %s", (meta != null ? meta.get("code") : null) + "");
				if (meta != null && "200".equals(String.valueOf(meta.get("code")))) {
					HashMap<String, Object> response = (HashMap<String, Object>) resHM.get("response");
					HashMap<String, Object> photo = (HashMap<String, Object>) response.get("photo");

					resHM.clear();
					resHM.put("id", String.valueOf(photo.get("id")));
					resHM.put("url", String.valueOf(photo.get("url")));
					resHM.put("response", response);
				} else {
					resHM.clear();
					String errorDetail = String.valueOf(meta != null ? (String)meta.get("errorDetail") : "");
					resHM.put("error", errorDetail+"");
				}
				return resHM;
			}
		} catch (Throwable t) {
			ShareSdkLogger.getInstance().d(" add photo throw %s ==", t.getMessage());
		}

		return null;
	}

	/**
	 * FourSquare API 的版本参数 v：当天日期，格式为 yyyyMMdd
	 */
	private String getApiVersionDate() {
		Date date = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
		String d = sdf2.format(date);
		return d;
	}

	/**
	 * limit and offset come straight from count and page. An empty reply, a missing meta, or a
	 * code other than 200 is thrown inside the try and returns null. A code that cannot be parsed
	 * stays 0 and also fails.
	 */
	public HashMap<String, Object> getFriends(String uid, int count, int page) {
		try {
			String apiUri = "/v2/users/" + uid + "/friends";
			String url = "https://api.foursquare.com" + apiUri;
			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
			params.add(new KVPair<String>("oauth_token", accessToken));
			params.add(new KVPair<String>("v", getApiVersionDate()));
			params.add(new KVPair<String>("limit", String.valueOf(count)));
			params.add(new KVPair<String>("offset", String.valueOf(page)));

			ArrayList<KVPair<String>> files = null;
			NetworkHelper.NetworkTimeOut nto = null;

			String res = networkHelper.httpGetWithTimeout(url, params, files, nto, apiUri, getPlatformId());
			HashMap<String, Object> res2 = new Hashon().fromJson(res);
			if (res2 == null || res2.size() <= 0) {
				throw new Throwable("Response is empty");
			}
			HashMap<String, Object> meta = (HashMap<String, Object>) res2
					.get("meta");
			if (meta == null || meta.size() <= 0) {
				throw new Throwable(res);
			}
			// 返回错误码，表明请求有异常
			int error_code = 0;
			try {
				error_code = ResHelper.parseInt(String.valueOf(meta
						.get("code")));
			} catch (Throwable t) {
				ShareSdkLogger.getInstance().d(t);
			}
			if (200 != error_code) {
				throw new Throwable(res);
			}
			return res2;
		} catch (Throwable t) {
			ShareSdkLogger.getInstance().d(t);
		}
		return null;
	}

}
