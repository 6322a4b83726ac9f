/*
 * Wraps the Renren web API for one platform: it builds the web authorize URL and a single sign-on
 * processor, runs authorization, and sends bearer-token GET and POST requests for user info,
 * friend lists, feeds, statuses, photos and link shares. The first Platform passed to getInstance
 * creates the one shared instance, which holds the app keys, the access token and any custom
 * scopes for every later call. setAppKeys has to run before web authorization, because
 * validateKeys rejects null keys, and setAccessToken before the API calls, which read the token at
 * call time. authorize tries single sign-on first and can fall back to the web page, whose client
 * later calls fetchSessionKey. Each API method parses a non-empty JSON reply into a HashMap and
 * returns null when the reply is null or empty.
 */
package cn.sharesdk.renren;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.AuthorizeHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.SSOAuthorizeHelper;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.authorize.SSOProcessor;
import cn.sharesdk.framework.authorize.WebAuthorizeHelper;
import cn.sharesdk.framework.network.SdkContext;
import cn.sharesdk.framework.utils.ShareSdkLogger;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RenrenApi extends AuthorizeHelper
{
	/**
	 * Created lazily by getInstance; once set, the Platform argument of later getInstance calls is
	 * not used.
	 */
	private static RenrenApi instance;
	/**
	 * Used whenever customScopes is null; the same list is joined with commas for the web URL and
	 * with spaces for single sign-on.
	 */
	private static final String[] defaultScopes = new String[] {
		"read_user_blog",
		"read_user_photo",
		"read_user_status",
		"read_user_album",
		"read_user_comment",
		"read_user_share",
		"read_user_feed",
		"publish_blog",
		"publish_share",
		"send_notification",
		"photo_upload",
		"status_update",
		"create_album",
		"publish_comment",
		"publish_feed"
	};
	private SdkContext networkHelper;
	/**
	 * Sent as client_id in the authorize URL and given to the SSO processor; validateKeys requires
	 * both keys to be non-null.
	 */
	private String apiKey;
	private String secretKey;
	/**
	 * Read at each request and sent as a Bearer header, and by some calls also as an access_token
	 * parameter.
	 */
	private String accessToken;
	/**
	 * Null means defaultScopes apply; setScopes stores its argument as given, so an empty array
	 * produces an empty scope value.
	 */
	private String[] customScopes;

	public static RenrenApi getInstance(Platform p) {
		if(instance == null) {
			instance = new RenrenApi(p);
		}
		return instance;
 	}

	private RenrenApi(Platform p) {
		super(p);
		networkHelper = SdkContext.getInstance();
	}
	
	public void setAppKeys(String apiKey, String secretKey) {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}
	public void setAccessToken(String accessToken){
		this.accessToken = accessToken;
	}
	/**
	 * Throws for the first missing key; authorizeWeb catches this and passes it to
	 * listener.onError instead of opening the page.
	 */
	public void validateKeys() throws Throwable {
		if(apiKey == null) {
			throw new NullPointerException("apiKey is null");
		}
		if(secretKey == null) {
			throw new NullPointerException("secretKey is null");
		}
	}
	
	public void setScopes(String[] scopes) {
		this.customScopes = scopes;
	}
	
	@Override
	public String getRedirectUri() {
		return "http://graph.renren.com/oauth/login_success.html";
	}
	
	/**
	 * The path and query are built first and the host is prepended on return, e.g. apiKey "k" and
	 * scopes {"a","b"} give a query ending in
	 * "client_id=k&redirect_uri=...&response_type=token&display=touch&scope=a,b";
	 * response_type=token means the token comes back in the redirect URL that RenrenWebClient
	 * parses.
	 */
	@Override
	public String getAuthorizeUrl() {
		// Splice address
		StringBuilder sb = new StringBuilder();
        sb.append("/oauth/v2/wap/authorize").append('?');
        sb.append("client_id=").append(apiKey).append('&');
		sb.append("redirect_uri=").append(getRedirectUri()).append('&');
		sb.append("response_type=").append("token").append('&');
        sb.append("display=").append("touch").append('&');
		sb.append("scope=");
		String[] scopes = this.customScopes;
		if(scopes == null) {
			scopes = defaultScopes;
		}
		// A comma goes before every scope except the first, so no separator trails the list.
		for(int i = 0; i < scopes.length; i++) {
			if(i > 0) {
				sb.append(',');
			}
			sb.append(scopes[i]);
		}
		// Logged with the bare path only, without host or query.
		ShareSDK.logApiEvent("/oauth/v2/wap/authorize", getPlatformId());
		return "https://graph.renren.com" + sb.toString();
	}

	@Override
	public AuthorizeWebviewClient getAuthorizeWebviewClient(WebAuthorizeHelper authPageManager) {
		return new RenrenWebClient(authPageManager);
	}
	
	@Override
	public SSOProcessor getSSOProcessor(SSOAuthorizeHelper listener) {
		// The processor receives apiKey and the scopes joined by single spaces, e.g. {"a","b"}
		// becomes "a b".
		RenrenSSOProcessor signonUtil = new RenrenSSOProcessor(listener);
		signonUtil.setAppKey(apiKey);
		String[] scopes = customScopes;
		if(scopes == null) {
			scopes = defaultScopes;
		}
		StringBuilder sb = new StringBuilder();
		// j counts scopes already appended and advances with i, so a space is placed before every
		// scope but the first.
		for(int i = 0, size = scopes.length, j = 0; i < size; i++) {
			String scope = scopes[i];
			if(j > 0) {
				sb.append(' ');
			}
			sb.append(scope);
			j++;
		}
		signonUtil.setScope(sb.toString());
		return signonUtil;
	}
	
	/**
	 * Authorizes through the web page when webOnly is set, otherwise tries
	 * single sign-on first and falls back to the web page on failure
	 */
	public void authorize(final AuthorizeListener listener, boolean webOnly) {
		if (webOnly) {
			authorizeWeb(listener);
			return;
		}
		// The inherited SSO authorize is tried first; on failure the error is logged and the web
		// flow starts with the same listener, while completion and cancel are forwarded unchanged.
		authorize(new SSOListener() {
			@Override
			public void onFailed(Throwable t) {
				ShareSdkLogger.getInstance().d(t);
				authorizeWeb(listener);
			}

			@Override
			public void onComplete(Bundle values) {
				listener.onComplete(values);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}
	/**
	 * Checks the keys, then the INTERNET permission, and reports either failure to a non-null
	 * listener before returning without opening the web page.
	 */
	private void authorizeWeb(AuthorizeListener listener) {
		try {
			validateKeys();
		} catch (Throwable t) {
			if(listener != null) {
				listener.onError(t);
			}
			return;
		}
		boolean available = false;
		// Any exception while checking the permission leaves available false, so it is reported as
		// a missing permission.
		try {
			DeviceHelper dh = DeviceHelper.getInstance(MobSDK.getContext());
			available = dh.checkPermission("android.permission.INTERNET");
		} catch(Throwable t) {}
		if(!available) {
			if(listener != null) {
				listener.onError(new Throwable("application does not have the permission to connect the internet"));
			}
			return;
		}
		startWebAuthorize(listener);
	}
	
	/** Get a user's (which is specified by userId) information */
	public HashMap<String, Object> getUserInfo(String userId) throws Throwable {
		// Generate a parameter
		ArrayList<KVPair<String>> heads = new ArrayList<KVPair<String>>();
		// The token is sent both in the Authorization header and as the access_token parameter.
		heads.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		params.add(new KVPair<String>("access_token", accessToken));
		// The id of the requested user
		params.add(new KVPair<String>("userId", userId));
		// Generate requested path
		String path = "/v2/user/get";
		String url = "https://api.renren.com" + path;
		String json = networkHelper.httpGetWithEvent(url, params, heads, null, path, getPlatformId());
		if(json!=null&&json.length()>0) {
			return new Hashon().fromJson(json);
		}
		return null;
	}
	
	/** Get the information of the user's friends (specified by userId), pageSize indicates the number of records per page, pageNumber indicates which page */
	public HashMap<String, Object> getFriendList(int pageSize, int pageNumber, String userId) throws Throwable {
		// userId must parse as a long, e.g. "12345" proceeds while "abc" returns null without any
		// request.
		boolean isNumric = true;
		try {
			ResHelper.parseLong(userId);
		} catch(Throwable ignore) {
			isNumric = false;
		}
		if(!isNumric)//non-numeric userId
		{
			return null;
		}
		// headers
		ArrayList<KVPair<String>> heads = new ArrayList<KVPair<String>>();
		heads.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		params.add(new KVPair<String>("access_token", accessToken));
		// The id of the current user
		params.add(new KVPair<String>("userId", userId));
		// Each page has several records
		params.add(new KVPair<String>("pageSize", String.valueOf(pageSize)));
		// Page number
		params.add(new KVPair<String>("pageNumber", String.valueOf(pageNumber)));
		String path = "/v2/user/friend/list";
		String url = "https://api.renren.com" + path;
		
		String json = networkHelper.httpGetWithEvent(url, params, heads, null, path, getPlatformId());
		if(json!=null&&json.length()>0) {
			return new Hashon().fromJson(json);
		}
		return null;
	}
	
	/** Publish message */
	public HashMap<String, Object> publishFeed(String message, String title, String imageUrl, String description, String targetUrl) throws Throwable {
		ArrayList<KVPair<String>> heads = new ArrayList<KVPair<String>>();
		heads.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		// Content
		params.add(new KVPair<String>("message", message));
		// attachment's header
		params.add(new KVPair<String>("title", title));
		// attachment's content
		params.add(new KVPair<String>("description", description));
		// when click on the attachment, it will be directed to targetUrl
		params.add(new KVPair<String>("targetUrl", targetUrl));
		// Only imageUrl is left out when null or empty; message, title, description and targetUrl
		// are added whatever their values.
		if (!TextUtils.isEmpty(imageUrl)) {
			// attachment's picture url
			params.add(new KVPair<String>("imageUrl", imageUrl));
		}
		String path = "/v2/feed/put";
		String url = "https://api.renren.com" + path;
		
		String json = networkHelper.httpPostWithEvent(url, params, null, heads, path, getPlatformId());
		if(json!=null&&json.length()>0) {
			return new Hashon().fromJson(json);
		}
		return null;
	}
	
	/** Update status */
	public HashMap<String,Object> publishStatus(String content) throws Throwable{
		ArrayList<KVPair<String>> heads = new ArrayList<KVPair<String>>();
		heads.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		// Content
		params.add(new KVPair<String>("content", content));
		String path = "/v2/status/put";
		String url = "https://api.renren.com" + path;
		String json = networkHelper.httpPostWithEvent(url, params, null, heads, path, getPlatformId());
		if(json!=null&&json.length()>0) {
			return new Hashon().fromJson(json);
		}
		return null;
	}
	
	/** Upload photos, description is a description word, filePath is the path of the file */
	public HashMap<String, Object> uploadPhoto(String description, String filePath) throws Throwable {
		ArrayList<KVPair<String>> heads = new ArrayList<KVPair<String>>();
		heads.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		if (!TextUtils.isEmpty(description)) {
			params.add(new KVPair<String>("description", description));
		}
		// The photo goes as the separate file argument of the POST, not in params; description is
		// added only when non-empty.
		KVPair file = new KVPair("file", filePath);
		String path = "/v2/photo/upload";
		String url = "https://api.renren.com" + path;
		String json = networkHelper.httpPostWithEvent(url, params, file, heads, path, getPlatformId());
		if(json!=null&&json.length()>0) {
			return new Hashon().fromJson(json);
		}
		return null;
	}
	
	/** Share a link, comment is a statement, url is the link */
    public HashMap<String, Object> shareUrl(String comment, String url) throws Throwable{
    	ArrayList<KVPair<String>> heads = new ArrayList<KVPair<String>>();
		heads.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		params.add(new KVPair<String>("url", url));
		if(!TextUtils.isEmpty(comment)) {
			params.add(new KVPair<String>("comment", comment));
		}
		String path = "/v2/share/url/put";
		// The url parameter is reused: its link value is already in params, and it now holds the
		// endpoint address.
		url = "https://api.renren.com" + path;
		
		String json = networkHelper.httpPostWithEvent(url, params, null, heads, path, getPlatformId());
		if(json!=null&&json.length()>0) {
			return new Hashon().fromJson(json);
		}
		return null;
    }
	
	/**
	 * Exchanges the OAuth token for session data; a failed request is logged and a null or empty
	 * reply becomes "{}", so the caller always gets a JSON object string.
	 */
	public String fetchSessionKey(String token){
		// Called by the web client after authorization to get the session key
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		params.add(new KVPair<String>("oauth_token", token));
		String path = "/renren_api/session_key";
		String url = "https://graph.renren.com" + path;
		String postdata = null;
		try {
			postdata = networkHelper.requestWithEvent(url, params, path, getPlatformId());
		}catch (Throwable e) {
			ShareSdkLogger.getInstance().d(e);
		}
		if(postdata!=null&&postdata.length()>0)
			return postdata;
		else
			return "{}";
	}
	
	// Initiate a request
	public HashMap<String, Object> request(String url, String mm, HashMap<String, Object> param, HashMap<String, String> pp) {
		// mm names the HTTP method; null returns null at once, and it is compared
		// case-insensitively against GET and POST below.
		if(mm == null)
			return null;
		// Initialize authorization parameters
		ArrayList<KVPair<String>> heads = new ArrayList<KVPair<String>>();
		heads.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		// Parameters of the request
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		if (param != null) {
			if (param.size() > 0) {
				for (Map.Entry<String, Object> entry : param.entrySet()) {
					// Each value is turned into text with String.valueOf, so a null value is sent
					// as "null".
					params.add(new KVPair(entry.getKey(), String.valueOf(entry.getValue())));
				}
			}
		}
		KVPair file = null;
		if (pp != null) {
			if (pp.size() > 0) {
				for (Map.Entry<String, String> entry : pp.entrySet()) {
					// The pp entry becomes the file part, which only the POST branch sends.
					file = new KVPair<String>(entry.getKey(), entry.getValue());
				}
			}
		}
		
		String json = null;
		try {
			// A method other than GET or POST sends nothing, leaves json null and returns null.
			if ("GET".equals(mm.toUpperCase())) {
				json = networkHelper.httpGet(url, params, heads, null);
			}else if ("POST".equals(mm.toUpperCase())) {
				json = networkHelper.httpPost(url, params, file, heads, null);
			}
		} catch(Throwable e) {
			ShareSdkLogger.getInstance().d(e);
		}
		if(json!=null&&json.length()>0) {
			return new Hashon().fromJson(json);
		}
		return null;
	}
	
	/**
	 * Returns true if the phone app's versionCode is above its threshold and its major version
	 * name is at least 5, or if the tablet app's versionCode reaches its threshold; a missing
	 * package makes getPackageInfo throw, which is logged.
	 */
	public boolean isRenrenInstalled()
	{
		boolean b = false;
		try {
			PackageInfo pi = MobSDK.getContext().getPackageManager().getPackageInfo("com.renren.mobile.android", 0);
			if(pi.versionCode>5090200)
			{
				b = true;
			}
			// The name is split on literal dots and a "v" removed from the first part, e.g.
			// "v5.9.2" gives 5 and keeps b, while "v4.1" gives 4 and clears it.
			String[] version = pi.versionName.split("[.]");
			int mainVersion = ResHelper.parseInt(version[0].replace("v", ""));
			if (mainVersion < 5) {
				b = false;
			}
		} 
		catch(Throwable t) {
			ShareSdkLogger.getInstance().d(t);
			b = false;
		}
		
		// Runs regardless of the phone check and can only set b to true, never back to false.
		try {
			PackageInfo pi=MobSDK.getContext().getPackageManager().getPackageInfo("com.renren.mobile.apad", 0);
			if(pi.versionCode>=3000000)
			{
				b = true;
			}
		} 
		catch(Throwable t) {
			ShareSdkLogger.getInstance().d(t);
		}
		return b;
	}
}
