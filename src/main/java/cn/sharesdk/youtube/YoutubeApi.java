/*
 * Holds YouTube OAuth and upload state in one shared instance: callers set client id, redirect
 * URI, scopes and tokens, then start authorization, whose web client later calls fetchAccessToken
 * to exchange the code. Upload is a two-step resumable flow: createUploadSession posts the
 * metadata, LocationRedirectCallback reads the upload URL from the Location header, and
 * uploadFileContent PUTs the file there, reporting to the listener stored by uploadVideo. Because
 * the callback reads videoPath and shareListener from fields, uploadVideo stores them before the
 * session request. It also detects the installed YouTube app and hands videos to it with a send
 * intent.
 */
package cn.sharesdk.youtube;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.a.b;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.c;
import cn.sharesdk.framework.utils.e;

import com.mob.MobSDK;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.OnReadListener;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class YoutubeApi extends c {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private volatile static YoutubeApi instance;
	private String clientId;

	private b httpHelper;
	private String redirectUri;
	private LocationRedirectCallback locationCallback;
	private String appSecret;
	private String accessToken;
	private String videoPath;
	private PlatformActionListener shareListener;
	private String idToken;
	/**
	 * Default scope list, kept whenever setScopes receives null or an empty array.
	 */
	private String[] scopes = { "https://www.googleapis.com/auth/youtube", "https://www.googleapis.com/auth/youtube.upload", "https://www.googleapis.com/auth/youtube.readonly",
			"https://www.googleapis.com/auth/youtubepartner-channel-audit", "https://www.googleapis.com/auth/plus.me" };

	/**
	 * Passed to httpPut in uploadFileContent; each onRead value is only turned into text and
	 * handed to e.b().e.
	 */
	private OnReadListener readListener = new OnReadListener() {
		@Override
		public void onRead(long arg0) throws IOException {
			e.b().e("Youtube-WebUpload-video==onRead:" + arg0);
		}
	};

	/**
	 * Only the first call's platform is used; later arguments are ignored once instance exists,
	 * and the second null check inside the lock stops two threads from each creating one.
	 */
	public static YoutubeApi getInstance(Platform platform) {
		if (instance == null) {
			synchronized (YoutubeApi.class) {
				if (instance == null) {
					instance = new YoutubeApi(platform);
				}
			}
		}

		return instance;
	}

	private YoutubeApi(Platform platform) {
		super(platform);
		locationCallback = new LocationRedirectCallback();
		httpHelper = b.a();
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void setAccessToken(String accesstoken) {
		this.accessToken = accesstoken;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setScopes(String[] scopes) {
		// Example: null or new String[0] keeps the current list, while a one-element array
		// replaces the whole list.
		if (scopes != null && scopes.length > 0) {
			this.scopes = scopes;
		}
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	@Override
	public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g helper) {
		return new YoutubeAuthorizeWebviewClient(helper);
	}

	public void startAuthorize(AuthorizeListener authorizeListener) {
		b(authorizeListener);
	}

	/**
	 * Sends the authorization_code grant with the client_id and redirect_uri currently set, which
	 * OAuth requires to match the authorize request, and returns the raw response text for the
	 * caller to parse as JSON.
	 */
	public String fetchAccessToken(String authorizationCode) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("code", authorizationCode));
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("redirect_uri", redirectUri));
		params.add(new KVPair<String>("grant_type", "authorization_code"));
		String url = "https://accounts.google.com/o/oauth2/token";
		String vpath = "o/oauth2/token";
		return httpHelper.b(url, params, vpath, c());
	}

	/**
	 * Any Throwable raised while starting the upload is reported as a share error instead of
	 * propagating; later results come through the callback chain.
	 */
	public void shareVideo(String title, String description, String path, PlatformActionListener shareListener) {
		try {
			uploadVideo(path, title, description, shareListener);
		} catch (Throwable e) {
			if (shareListener != null) {
				shareListener.onError(a_3, Platform.ACTION_SHARE, e);
			}
		}
	}

	public void uploadVideo(String path, String title, String description, PlatformActionListener shareListener) throws Throwable {
		// Fallback length used when the file size lookup throws; otherwise, e.g., a 5242880-byte
		// file sends "5242880".
		String length = "10000";
		try {
			length = String.valueOf(ResHelper.getFileSize(path));
		} catch (Throwable t) {
		}
		// Stored on the shared instance because LocationRedirectCallback reads them later; a newer
		// uploadVideo call replaces both values.
		videoPath = path;
		this.shareListener = shareListener;
		// Every upload started here sends no tags and category 22.
		initUploadSession(length, title, description, "", 22);
	}

	public void initUploadSession(String length, String title, String description, String tags, int category) throws Throwable {
		createUploadSession(length, title, description, tags, category, "public", true, "youtube");
	}

	/**
	 * Builds the resumable-session request: the JSON body has a snippet with title, description,
	 * categoryId and optional tags, and a status with privacyStatus, embeddable and license, while
	 * the X-Upload headers describe the file sent afterwards.
	 */
	public void createUploadSession(String length, String title, String description, String tags, int category, String privacyStatus, boolean embeddable, String license) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		// accessToken must already be set by authorization or checkAuthorize; otherwise the header
		// text becomes "Bearer null".
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		headers.add(new KVPair<String>("Content-Type", "application/json;charset=UTF-8"));
		headers.add(new KVPair<String>("X-Upload-Content-Length", length));
		headers.add(new KVPair<String>("X-Upload-Content-Type", "video/*"));
		HashMap<String, Object> snippetMap = new HashMap<String, Object>();
		snippetMap.put("title", title);
		snippetMap.put("description", description);
		if (!TextUtils.isEmpty(tags)) {
			snippetMap.put("tags", tags);
		}
		snippetMap.put("categoryId", category);
		HashMap<String, Object> statusMap = new HashMap<String, Object>();
		statusMap.put("privacyStatus", privacyStatus);
		statusMap.put("embeddable", embeddable);
		statusMap.put("license", license);
		HashMap<String, Object> jsons = new HashMap<String, Object>();
		jsons.put("snippet", snippetMap);
		jsons.put("status", statusMap);

		String url = "https://www.googleapis.com/upload/youtube/v3/videos?uploadType=resumable&part=snippet,status";

		// Nothing is returned here; the response goes to locationCallback, which performs the
		// actual file upload.
		httpHelper.jsonPost(url, jsons, headers, null, locationCallback);

	}

	// 从响应头 Location 取得上传地址后上传视频文件
	private class LocationRedirectCallback implements HttpResponseCallback {
		public void onResponse(HttpConnection conn) throws Throwable {
			if (conn != null) {
				// Only status 200 continues. Any other status is reported to the share listener.
				if (conn.getResponseCode() == 200) {
					Map<String, List<String>> httpUrlConnection = conn.getHeaderFields();
					if (httpUrlConnection != null) {
						Iterator<Entry<String, List<String>>> entrys = httpUrlConnection.entrySet().iterator();
						while (entrys.hasNext()) {
							Entry<String, List<String>> entry = entrys.next();
							List<String> values = entry.getValue();
							if (entry != null && entry.getKey() != null) {
								// The header name is compared case-sensitively, and each Location
								// value starts its own upload; without such a header no listener
								// is called.
								if (entry.getKey().equals("Location")) {
									for (int i = 0; i < values.size(); i++) {
										String location = values.get(i);
										uploadFileContent(location, videoPath, shareListener);
									}
								}
							}
						}
					}
				} else if (shareListener != null) {
					shareListener.onError(a_3, Platform.ACTION_SHARE, new Throwable("Upload session response code: " + conn.getResponseCode()));
				}
			}
		}
	};

	/**
	 * PUTs the file at filePath to the session URL; a non-empty response is parsed as JSON and
	 * passed to onComplete, while an empty one produces no callback.
	 */
	public void uploadFileContent(String url, String filePath, PlatformActionListener shareListener) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		headers.add(new KVPair<String>("Content-Type", "application/json;charset=UTF-8"));
		// The size is read again here with no fallback, so a failing lookup throws to the caller.
		headers.add(new KVPair<String>("X-Upload-Content-Length", String.valueOf(ResHelper.getFileSize(filePath))));
		KVPair<String> input = new KVPair<String>("file", filePath);
		String response = httpHelper.httpPut(url, null, input, headers, null, readListener);
		if (!TextUtils.isEmpty(response)) {
			HashMap<String, Object> httpUrlConnection = new Hashon().fromJson(response);
			shareListener.onComplete(a_3, Platform.ACTION_SHARE, httpUrlConnection == null ? new HashMap<String, Object>() : httpUrlConnection);
		}
	}

	public String getAuthorizeUrl() {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("redirect_uri", redirectUri));
		if (scopes != null && scopes.length > 0) {
			// Scopes are space-separated, so two scopes become one scope value "<first> <second>"
			// before URL encoding.
			params.add(new KVPair<String>("scope", TextUtils.join(" ", scopes)));
		}
		params.add(new KVPair<String>("response_type", "code"));
		// offline access asks Google to include a refresh token in the code exchange.
		params.add(new KVPair<String>("access_type", "offline"));
		return "https://accounts.google.com/o/oauth2/v2/auth?" + ResHelper.encodeUrl(params);
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public boolean isYoutubeInstalled() {
		boolean result = false;
		String version = null;
		try {
			PackageManager pm = MobSDK.getContext().getPackageManager();
			// getPackageInfo throws when the package is missing, which is caught and returns
			// false; a found package still needs a non-empty versionName.
			PackageInfo packageInfo = pm.getPackageInfo("com.google.android.youtube", 0);
			version = packageInfo.versionName;
		} catch (Throwable t) {
			return result;
		}
		if (!TextUtils.isEmpty(version)) {
			result = true;
		}
		return result;
	}

	public void shareToYoutubeApp(Context context, Uri path, String tags, String description, String title) {
		if (path == null)
			return;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/*");
		Context c = context;
		PackageManager pm = c.getPackageManager();
		// The description goes into EXTRA_SUBJECT and the joined tags into EXTRA_TEXT.
		intent.putExtra(Intent.EXTRA_SUBJECT, description);
		intent.putExtra(Intent.EXTRA_TEXT, tags);
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_STREAM, path);
		context.getPackageManager().resolveActivity(intent, 0);
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo temp : apps) {
			String name = temp.activityInfo.name;
			// The first resolved activity whose class name contains lowercase "youtube" is
			// targeted explicitly; if none matches, nothing is started.
			if (name.contains("youtube")) {
				ActivityInfo info = temp.activityInfo;
				intent.setComponent(new ComponentName(info.applicationInfo.packageName, info.name));
				// NEW_TASK lets startActivity work when the context is not an Activity, such as
				// the MobSDK context passed from Youtube.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					// Launch failures are caught here, so the caller sees no exception.
					context.startActivity(intent);
				} catch (Throwable t) {
					e.b().d(t);
				}
				break;
			}
		}
	}

}
