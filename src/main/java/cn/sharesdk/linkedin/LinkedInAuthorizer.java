package cn.sharesdk.linkedin;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.c;

import com.mob.tools.network.KVPair;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * LinkedIn's OAuth 2 code flow: the authorize URL carries a random state, which
 * LinkedInWebAuthClient checks on the redirect before it trades the code for a token here.
 */
public class LinkedInAuthorizer extends c {
	private static LinkedInAuthorizer instance;
	private final String state = UUID.randomUUID().toString();
	private String clientId;
	private String clientSecret;
	private String redirectUri;
	private String[] scopes;

	private LinkedInAuthorizer(Platform platform) {
		super(platform);
	}

	/** The first Platform passed wins; later arguments are ignored. */
	public static synchronized LinkedInAuthorizer getInstance(Platform platform) {
		if (instance == null) {
			instance = new LinkedInAuthorizer(platform);
		}
		return instance;
	}

	/** Set by the platform from its dev info before it authorizes. */
	public void setAppInfo(String clientId, String clientSecret, String redirectUri, String[] scopes) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.redirectUri = redirectUri;
		this.scopes = scopes;
	}

	public String getState() {
		return state;
	}

	@Override
	public String getAuthorizeUrl() {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("response_type", "code"));
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("redirect_uri", redirectUri));
		params.add(new KVPair<String>("state", state));
		if (scopes != null && scopes.length > 0) {
			params.add(new KVPair<String>("scope", TextUtils.join(" ", scopes)));
		}
		return "https://www.linkedin.com/oauth/v2/authorization?" + ResHelper.encodeUrl(params);
	}

	@Override
	public String getRedirectUri() {
		return redirectUri;
	}

	@Override
	public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g activity) {
		return new LinkedInWebAuthClient(activity);
	}

	/** The token endpoint's JSON reply (access_token, expires_in) for code. */
	public String getAccessToken(String code) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("grant_type", "authorization_code"));
		params.add(new KVPair<String>("code", code));
		params.add(new KVPair<String>("redirect_uri", redirectUri));
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("client_secret", clientSecret));
		return cn.sharesdk.framework.a.b.a().b("https://www.linkedin.com/oauth/v2/accessToken", params,
				"/oauth/v2/accessToken", c());
	}
}
