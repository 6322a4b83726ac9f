/*
 * Wraps the Kaixin REST API behind one shared instance. Callers set a client id, a redirect
 * address, optional scopes and, after login, an access token, and every request method then
 * attaches that token. authorize checks the INTERNET permission before calling the inherited b(l).
 * getAuthorizeUrl builds an OAuth2 implicit-grant URL (response_type=token), so the token comes
 * back in the redirect that KaixinAuthorizeClient parses. The request methods share the helper
 * from b.a() and parse JSON replies with Hashon into maps; most return null on an empty reply or
 * on any thrown error after logging it.
 */
package cn.sharesdk.kaixin;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.a.b;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.c;
import cn.sharesdk.framework.utils.e;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KaixinApi extends c {
	private String clientId;
	private String redirectAddress;
	private String accessToken;
	private String[] scopes;
	private b httpHelper;
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static KaixinApi instance;
	private KaixinApi(Platform platfrom) {
		super(platfrom);
		httpHelper = b.a();
	}

	/**
	 * Returns the same object on every call, so only the first caller's platform is used and later
	 * arguments are ignored.
	 */
	public static KaixinApi getInstance(Platform platform) {
		if (instance == null) {
			instance = new KaixinApi(platform);
		}
		return instance;
	}

 	/**
 	 * Must be set before getAuthorizeUrl, otherwise string concatenation puts client_id=null into
 	 * the URL.
 	 */
 	public void setClientId(String clientId) {
 		this.clientId = clientId;
 	}

 	/**
 	 * The same value is sent as redirect_uri in the authorize URL and returned by getRedirectUri.
 	 */
 	public void setRedirectAddress(String address) {
 		this.redirectAddress = address;
 	}

 	@Override
 	public String getRedirectUri() {
 		return redirectAddress;
 	}
	
	/** 通过具体的平台对象获取Web授权的客户端的实例 */
	@Override
	public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g activity) {
		return new KaixinAuthorizeClient(activity);
	}

	/** 检查网络权限后发起授权 */
	public void authorize(AuthorizeListener l) {
		// Reports the failure through the listener and returns, so no login starts without network
		// access.
		if (!hasInternetPermission(MobSDK.getContext())) {
			l.onError(new Throwable("application does not have the permission to connect the internet"));
			return;
		}
		
		b(l);
	}
	
	private boolean hasInternetPermission(Context context) {
		// 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as a missing
		// permission.
		return context.checkCallingOrSelfPermission("android.permission.INTERNET") == 0;
	}

	/** 设置权限列表 */
	public void setScopes(String[] scopes) {
		// The array is stored as given; leaving it null makes getAuthorizeUrl request the full
		// default list.
		this.scopes = scopes;
	}

	/**
	 * Requested whenever no scopes were set, including the profile, friend and record scopes.
	 */
	private static final String[] defaultScopes = { "basic", "user_birthday", "user_blood", "user_marriage",
			"user_intro", "user_education", "user_career", "friends_birthday", "friends_blood", "friends_marriage",
			"friends_intro", "friends_education", "friends_career", "create_records", "user_records" };
	
	/**
	 * 获取授权用的URL <br>
	 * 注：如果没有通过权限列表设置授权权限，则会获取所有权限授权页面<br>
	 */
	@Override
	public String getAuthorizeUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append("/oauth2/authorize");
		sb.append("?client_id=" + clientId);
		sb.append("&response_type=token");
		sb.append("&redirect_uri=" + redirectAddress);
		// A local copy, so falling back to the defaults leaves the field null for later calls.
		String[] scopes = this.scopes;
		if (scopes == null) {
			scopes = defaultScopes;
		}
		sb.append("&scope=");
		int index = 0;
		// The index check puts single spaces between scopes and none before the first, e.g.
		// {"basic","user_blood"} gives scope=basic user_blood; an empty array leaves scope= blank.
		for (String scope : scopes) {
			if (index > 0) {
				sb.append(' ');
			}
			sb.append(scope);
			index++;
		}
		sb.append("&oauth_client=1");
		// Logs the event under the same path that the returned URL starts with after the host.
		ShareSDK.logApiEvent("/oauth2/authorize", c());
		return "https://api.kaixin001.com" + sb.toString();
	}

 	/** 设置已授权的access token */
	public void setAccessToken(String accessToken) {
 		this.accessToken = accessToken;
	}

 	/**
 	 * 获取当前授权用户信息 <br>
 	 */
	public HashMap<String, Object> getCurrentUser() {
 		// Asks for the token owner's profile with a fixed field list; a null or empty reply, or
 		// any exception, ends in a null return.
 		try {
 			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
 			params.add(new KVPair<String>("access_token", accessToken));
 			params.add(new KVPair<String>("fields",
 					"uid,name,gender,hometown,city,status,logo120,logo50,birthday,blood,"
					+ "marriage,trainwith,interest,favbook,favmovie,favtv,idol,motto,"
					+ "wishlist,intro,education,schooltype,school,class,year,career,"
					+ "company,dept,beginyear,beginmonth,endyear,endmonth,isStar,"
					+ "pinyin,online"));
 			String url = "https://api.kaixin001.com/users/me.json";
 			String res = httpHelper.a(url, params, (ArrayList) null, (NetworkHelper.NetworkTimeOut) null,
 					"/users/me.json", c());
 			if (res != null && res.length() > 0) {
 				Hashon hashon = new Hashon();
 				return hashon.fromJson(res);
 			}
 		} catch (Throwable t) {
 			e.b().d(t);
 		}

 		return null;
	}
	
	/**
	 * 获取用户信息 <br>
	 */
	public HashMap<String, Object> getUserInfo(String uid) {
 		try {
 			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
 			params.add(new KVPair<String>("access_token", accessToken));
 			// Uses the same field list as getCurrentUser, but for the ids passed in uids.
 			params.add(new KVPair<String>("uids", uid));
 			params.add(new KVPair<String>("fields",
 					"uid,name,gender,hometown,city,status,logo120,logo50,birthday,blood,"
					+ "marriage,trainwith,interest,favbook,favmovie,favtv,idol,motto,"
					+ "wishlist,intro,education,schooltype,school,class,year,career,"
					+ "company,dept,beginyear,beginmonth,endyear,endmonth,isStar,"
					+ "pinyin,online"));
 			String url = "https://api.kaixin001.com/users/show.json";
 			String res = httpHelper.a(url, params, (ArrayList) null, (NetworkHelper.NetworkTimeOut) null,
 					"/users/show.json", c());
 			if (res != null && res.length() > 0) {
 				Hashon hashon = new Hashon();
 				return hashon.fromJson(res);
 			}
 		} catch (Throwable t) {
 			e.b().d(t);
 		}

 		return null;
	}
	
	/**
	 * 发表记录 <br>
	 */
	public HashMap<String, Object> addRecord(String text, String image, String imageUrl) {
 		try {
 			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
 			params.add(new KVPair<String>("access_token", accessToken));
 			params.add(new KVPair<String>("content", text));
 			
 	 		// A non-empty local image is sent as the separate pic pair given to the helper;
 	 		// imageUrl is added as picurl only when there is no image, and with neither the record
 	 		// is text only.
 	 		KVPair<String> pair = null;
 	 		if (!TextUtils.isEmpty(image)) {
 	 			pair = new KVPair<String>("pic", image);
 	 		} else {
 	 			if (!TextUtils.isEmpty(imageUrl)) {
 	 				params.add(new KVPair<String>("picurl", imageUrl));
 	 			} 
 	 		}	
 	 		
 			String url = "https://api.kaixin001.com/records/add.json";
 			// pair is still null here when no local image was given.
 			String res = httpHelper.a(url, params, pair, null, "/records/add.json", c());
 			
 			if (res != null && res.length() > 0) {
 				Hashon hashon = new Hashon();
 				HashMap<String, Object> resMap = hashon.fromJson(res);
 				// Only a reply that carries rid leads to the follow-up fetch; any other reply
 				// falls through to null.
 				if (resMap.containsKey("rid")) {
 					return getRecordById(String.valueOf(resMap.get("rid")));
 				}
 			}
 		} catch (Throwable t) {
 			e.b().d(t);
 		}
 		
 		return null;
	}
	
	/**
	 * Fetches one entry (num=1, category=1) from the user's own list at records/me.json and
	 * returns the parsed reply or null.
	 */
	private HashMap<String, Object> getRecordById(String recordId) {
 		try {
 			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
 			params.add(new KVPair<String>("access_token", accessToken));
 			params.add(new KVPair<String>("num", "1"));
 			params.add(new KVPair<String>("category", "1"));
 			String url = "https://api.kaixin001.com/records/me.json";
 			String res = httpHelper.a(url, params, (ArrayList) null, (NetworkHelper.NetworkTimeOut) null,
 					"/records/me.json", c());
 			if (res != null && res.length() > 0) {
 				Hashon hashon = new Hashon();
 				return hashon.fromJson(res);
 			}
 		} catch (Throwable t) {
 			e.b().d(t);
 		}

 		return null;
	}
	
	/**
 	 * 获取授权用户的好友列表 <br>
 	 */
	public HashMap<String, Object> getFriends(int page, int size, String cursor) throws Throwable {
 		// Although it declares throws Throwable, it catches and logs every error itself and
 		// returns null.
 		try {
 			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
 			params.add(new KVPair<String>("access_token", accessToken));
 			params.add(new KVPair<String>("num", String.valueOf(page)));
 			params.add(new KVPair<String>("start", String.valueOf(size)));
 			params.add(new KVPair<String>("fields",
 					"uid,name,gender,hometown,city,status,logo120,logo50,birthday,blood,"
					+ "marriage,trainwith,interest,favbook,favmovie,favtv,idol,motto,"
					+ "wishlist,intro,education,schooltype,school,class,year,career,"
					+ "company,dept,beginyear,beginmonth,endyear,endmonth,isStar,"
					+ "pinyin,online"));
 			String url = "https://api.kaixin001.com/friends/me.json";
 			String res = httpHelper.a(url, params, (ArrayList) null, (NetworkHelper.NetworkTimeOut) null,
 					"/friends/me.json", c());
 			if (res != null && res.length() > 0) {
 				Hashon hashon = new Hashon();
 				return hashon.fromJson(res);
 			}
 		} catch (Throwable t) {
 			e.b().d(t);
 		}

 		return null;
	}

	/** 调用API方法 */
	protected HashMap<String, Object> requestApi(String apiUrl, String httpMethod, HashMap<String, Object> params,
			HashMap<String, String> files) {
 		// A null method returns at once; the same null check does not guard the other arguments.
 		if (httpMethod == null) {
			return null;
		}
 		
		ArrayList<KVPair<String>> kvParams = null;
		// Values are turned into text with String.valueOf, so a null value is sent as the string
		// null.
		if (params != null && params.size() > 0) {  
			kvParams = new ArrayList<KVPair<String>>();
			Set<Map.Entry<String, Object>> entry = params.entrySet();
			for (Map.Entry<String, Object> entrys : entry) {
				KVPair<String> param = new KVPair<String>(entrys.getKey(), String.valueOf(entrys.getValue()));
				kvParams.add(param);
			}
		}

		// The list is created even when params is null or empty, so the token can always be
		// appended.
		if (kvParams == null) {
			kvParams = new ArrayList<KVPair<String>>();
		}
		kvParams.add(new KVPair<String>("access_token", accessToken));
		KVPair<String> pair = null;
		if (files != null && files.size() > 0) {
			for (HashMap.Entry<String, String> file : files.entrySet()) {
 				pair = new KVPair<String>(file.getKey(), file.getValue());
 			}
 		}

 		try {
 			String res = null;
 			// Upper-casing lets lower- or mixed-case method names match; only the POST branch
 			// sends the file pair.
 			if ("GET".equals(httpMethod.toUpperCase())) {
 				res = httpHelper.httpGet(apiUrl, kvParams, null, null);
 			} else if ("POST".equals(httpMethod.toUpperCase())) {
				res = httpHelper.httpPost(apiUrl, kvParams, pair, null, null);
 			}

 			Hashon hashon = new Hashon();
 			return hashon.fromJson(res);
 		} catch (Throwable t) {
			// Request or parse errors are logged and turned into a null result instead of being
			// thrown.
			e.b().d(t);
 			return null;
 		}
	}

}
