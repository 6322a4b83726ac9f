/*
 * Carries out Pocket's token handshake and its add-item call through the framework's network
 * helper, keeping one process-wide instance. getAuthorizeUrl posts the consumer key and redirect
 * URI, keeps the returned request token and builds the authorization page URL from it.
 * requestAccessToken later sends that same token with the consumer key, so it must run after
 * getAuthorizeUrl. addItem posts the item fields with the consumer key and the stored access token
 * and parses the JSON reply. Errors are logged and show up as a null result.
 */
package cn.sharesdk.pocket;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.c;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.network.KVPair;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

public class PocketApi extends c {
	/**
	 * Created by the first getInstance call; after that, every call returns this object whatever
	 * Platform it is given.
	 */
	private static PocketApi instance;
	private final cn.sharesdk.framework.a.b networkHelper;
	/**
	 * Written by getAuthorizeUrl and read by requestAccessToken.
	 */
	private String requestToken;
	private String consumerKey;
	private static String pocketRedirectUri = "http://redirect.example/pocket";

	public static PocketApi getInstance(Platform pf) {
		if (instance == null) {
			instance = new PocketApi(pf);
		}
		return instance;
	}

	public PocketApi(Platform platform) {
		super(platform);
		networkHelper = cn.sharesdk.framework.a.b.a();
	}

	public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g authImageView) {
		return new PocketAuthorizeClient(authImageView);
	}

	public String getAuthorizeUrl() {
		ArrayList<KVPair> params = new ArrayList<KVPair>(2);
		params.add(new KVPair("consumer_key", consumerKey));
		params.add(new KVPair("redirect_uri", pocketRedirectUri));
		String json = null;
		try {
			json = networkHelper.b("https://getpocket.com/v3/oauth/request", params, "/v3/oauth/request", c()).trim();
			// The reply is expected as form text: "code=abc" yields request token "abc". Any other
			// reply is logged and null is returned.
			if (!json.startsWith("code=")) {
				e.b().i("response incorrect: %s", json);
				return null;
			}
			requestToken = json.substring("code=".length());
			return "https://getpocket.com/auth/authorize?mobile=1&request_token=" + requestToken + "&redirect_uri=" + pocketRedirectUri;
		} catch (Throwable t) {
			e.b().d(t);
		}
		return null;
	}
	
	public String getRedirectUri() {
		return pocketRedirectUri;
	}
	
	public void setConsumerKey(String s) {
		consumerKey = s;
	}
	
	public void setAuthorizeListener(AuthorizeListener l) {
		b(l);
	}
	
	public String requestAccessToken() {
		String json = null;
		try {
			ArrayList<KVPair> params = new ArrayList<KVPair>();
			params.add(new KVPair("consumer_key", consumerKey));
			params.add(new KVPair("code", requestToken));
			// Returns the raw reply text, or null if the request threw; PocketAuthorizeClient
			// parses it.
			json = networkHelper.b("https://getpocket.com/v3/oauth/authorize", params, "/v3/oauth/authorize", c());
		} catch (Throwable t) {
			e.b().d(t);
		}
		return json;
	}
	
	public HashMap<String, Object> addItem(String title, String url, String tags) {
		ArrayList<KVPair> params = new ArrayList<KVPair>();
		params.add(new KVPair("title", title));
		params.add(new KVPair("url", url));
		params.add(new KVPair("tags", tags));
		params.add(new KVPair("consumer_key", consumerKey));
		// The access token is read from the database at call time, so it must already be stored by
		// authorization.
		params.add(new KVPair("access_token", a_3.getDb().getToken()));
		String json = null;
		try {
			json = networkHelper.b("https://getpocket.com/v3/add", params, null, null, "/v3/add", c());

			// A null or empty reply falls through to return null.
			if (json != null && json.length() > 0) {
				Hashon hashon = new Hashon();
				return hashon.fromJson(json);
			}
		} catch (Throwable t) {
			e.b().d(t);
		}
		return null;
	}
}
