/*
 * Watches the Renren authorization WebView for navigation to the redirect URI, closes the page and
 * turns the redirect URL's parameters into a result for the listener. An error of access_denied or
 * login_denied is reported as a cancel and any other error as onError with its description and
 * uri. On success with an access token, a background thread asks RenrenApi.fetchSessionKey for
 * session data and adds oauth_token, user_id, expires_in, session_key and session_secret to the
 * bundle before calling onComplete.
 */
package cn.sharesdk.renren;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeHelper;
import cn.sharesdk.framework.utils.ShareSdkLogger;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

/** Web view client for the Renren authorization page */

public class RenrenWebClient extends AuthorizeWebviewClient
{
	/**
	 * Set on the first onComplete, since both shouldOverrideUrlLoading and onPageStarted can see
	 * the same redirect.
	 */
	private boolean completed;
	public RenrenWebClient(WebAuthorizeHelper authPageManager) {
		super(authPageManager);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading stops and the activity finishes before the result is handled, so the redirect
		// page itself is not displayed.
		if(url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return;
		}
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	protected void onComplete(String url) {
    	if(completed) {
    		// Handle the redirect only once
			return;
		}
		completed = true;
		Bundle values = ResHelper.urlToBundle(url);

		String error = values.getString("error");
		if(error == null) {
			handleTokens(values);
			return;
		}

		if(listener != null) {
			if("access_denied".equalsIgnoreCase(error) || "login_denied".equalsIgnoreCase(error)) {
				listener.onCancel();
			} else {
				String description = values.getString("error_description");
				String errorUri = values.getString("error_uri");
				// For example description "bad", error "x" and no error_uri give "msg: bad (x),
				// uri: null".
				StringBuilder sb = new StringBuilder();
				sb.append("msg: ");
				sb.append(description);
				sb.append(" (");
				sb.append(error);
				sb.append(')');
				sb.append(", uri: ");
				sb.append(errorUri);
				Throwable throwable=new Throwable(sb.toString());
				listener.onError(throwable);
			}
		}
	}

	private void handleTokens(final Bundle bundle) {
		CookieSyncManager.getInstance().sync();

		String token = bundle.getString("access_token");
		// With no access_token in the redirect, the listener gets no callback from this path.
		if (token == null) {
			return;
		}

		// The session-key request runs off the calling thread, so the listener is called from this
		// new thread.
		new Thread() {
			@Override
			public void run() {
				try {
					loadUserInfo(bundle);
				} catch (Throwable t) {
					ShareSdkLogger.getInstance().d(t);
				}
			}
		}.start();
	}

	private void loadUserInfo(final Bundle bundle) {
		if(listener != null) {
			try {
				String token = bundle.getString("access_token");
				String ret = RenrenApi.getInstance(activity.getHelper().getPlatform()).fetchSessionKey(token);
				HashMap<String, Object> userInfo = new Hashon().fromJson(ret);
				// If fetchSessionKey fell back to "{}", these maps are null and the get calls
				// below throw, which the catch passes to listener.onError.
				HashMap<String, Object> renrenToken = (HashMap<String, Object>) userInfo.get("renren_token");
				HashMap<String, Object> user =(HashMap<String, Object>)userInfo.get("user");
				bundle.putString("oauth_token", String.valueOf(userInfo.get("oauth_token")));
				bundle.putString("user_id", String.valueOf(user.get("id")));
				bundle.putString("expires_in", String.valueOf(renrenToken.get("expires_in")));
				bundle.putString("session_key", String.valueOf(renrenToken.get("session_key")));
				bundle.putString("session_secret", String.valueOf(renrenToken.get("session_secret")));
				listener.onComplete(bundle);
			} catch(Exception e) {
				listener.onError(e);
			}
		}
	}
    
}
