/*
 * Watches Reddit's authorization page for the redirect URI and parses the redirect URL's
 * parameters. An error parameter becomes onCancel for access_denied, or onError otherwise. A code
 * is exchanged for a token on a new thread. The token reply JSON is flattened into a Bundle of
 * strings for listener.onComplete. The completed flag makes sure only the first redirect is
 * processed.
 */
package cn.sharesdk.reddit;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

public class RedditAuthorizeClient extends c {
	/**
	 * Captured at construction so the worker thread can look up the RedditApi singleton.
	 */
	private Platform platform;
	private boolean completed;
	
	public RedditAuthorizeClient(g activity) {
		super(activity);
		platform = activity.a().getPlatform();
	}
	
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
	  	// On the redirect, loading stops, the activity closes after 500 ms and the URL is
	  	// processed at once; the base class still decides the return value.
	  	if (!TextUtils.isEmpty(redirectUri) && url.startsWith(redirectUri)) {
	  		view.stopLoading();
			view.postDelayed(new Runnable() {
				public void run() {
					activity.finish();
				}
			}, 500);
	  		onComplete(url);
	  	}
		return super.shouldOverrideUrlLoading(view, url);
	}

	protected void onComplete(String url) {
		if (completed) {
			return;
		}
		completed = true;
		
		Bundle values = ResHelper.urlToBundle(url);
		// The error branch does not return, so the code check below still runs on the same
		// parameters.
		if (values.containsKey("error")) {
			try {
				String error = values.getString("error");
				if ("access_denied".equals(error)) {
					if (listener != null) {
						listener.onCancel();
					}
				} else if (listener != null) {
					listener.onError(new Throwable(error));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (values.containsKey("code")||values.containsKey("?code=")||values.containsKey("&code=")) {
			final String code = values.getString("code");
			// Failures in the token exchange, including a thrown request, reach onError from this
			// thread.
			new Thread() {
				public void run() {
					RedditApi api = RedditApi.getInstance(platform);
					try {
						String json = api.requestAccessToken(code);
						handleTokenJson(json);
					} catch (Throwable t) {
						if (listener != null) {
							listener.onError(t);
						}
					} 
				}
			}.start();
		} else if (values.containsKey("error=access_denied")) {
			try {
				String error = values.getString("error=access_denied");
				if (listener != null) {
					listener.onError(new Throwable(error));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void handleTokenJson(String json) {
		Hashon hashon = new Hashon();
		HashMap<String, Object> res = hashon.fromJson(json);
		
		// Either key spelling is accepted. Every value is converted with String.valueOf, so nested
		// objects arrive as their toString text.
		if (res.containsKey("access_token") || res.containsKey("accessToken")) {
			Bundle b = new Bundle();
			for (HashMap.Entry<String, Object> ent : res.entrySet()) {
				b.putString(ent.getKey(), String.valueOf(ent.getValue()));
			}
			if (listener != null) {
				listener.onComplete(b);
			}
		} else {
			if (listener != null) {
				// A reply without a token is reported with an empty Throwable that carries no
				// message.
				listener.onError(new Throwable());
			}
		}
		
	}
	
}
