/*
 * Watches the authorize WebView for the redirect URI, parses its query once, and turns it into a
 * cancel, an error, or a background code-for-token exchange whose results are packed into a Bundle
 * for the listener.
 */
package cn.sharesdk.youtube;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

public class YoutubeAuthorizeWebviewClient extends c {
	/**
	 * Set on the first redirect so later redirects are ignored.
	 */
	private boolean finished;

	public YoutubeAuthorizeWebviewClient(g helper) {
		super(helper);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			// The activity is closed half a second later, while the redirect is handled right
			// away.
			view.postDelayed(new Runnable() {
				public void run() {
					activity.finish();
				}
			}, 500);
			onComplete(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	protected void onComplete(String url) {
		if (finished) {
			return;
		}
		finished = true;
		Bundle values = ResHelper.urlToBundle(url);
		String error = values.getString("error");
		String error_code = values.getString("error_code");
		if (listener != null) {
			if (error != null || error_code != null) {
				// "access_denied" is treated as the user cancelling; other errors become a
				// Throwable like "server_error (500)", or end in "(0)" when error_code fails to
				// parse.
				if ("access_denied".equals(error)) {
					listener.onCancel();
				} else {
					int errCode = 0;
					String errDesc = error;
					try {
						errCode = ResHelper.parseInt(error_code);
					} catch (Throwable t) {
						e.b().d(t);
					}
					errDesc += " (" + errCode + ")";
					Throwable t = new Throwable(errDesc);
					listener.onError(t);
				}
			} else {
				String code = values.getString("code");
				if (TextUtils.isEmpty(code)) {
					listener.onError(new Throwable("Authorize code is empty"));
					return;
				}
				// The exchange runs on a new thread so the network call stays off the WebView
				// callback.
				requestAuthToken(activity.a().getPlatform(), code);
			}
		}
	}

	private void requestAuthToken(final Platform platform, final String code) {
		new Thread() {
			public void run() {
				try {
					YoutubeApi api = YoutubeApi.getInstance(platform);
					String authToken = null;
					try {
						authToken = api.fetchAccessToken(code);
					} catch (Throwable e) {
						listener.onError(e);
						return;
					}
					if (authToken == null) {
						listener.onError(new Throwable("Authorize_token is empty"));
						return;
					}
					HashMap<String, Object> map = new Hashon().fromJson(authToken);
					Bundle bundle = new Bundle();
					// String.valueOf turns an absent key into the text "null", not a null value.
					bundle.putString("access_token", String.valueOf(map.get("access_token")));
					bundle.putString("token_type", String.valueOf(map.get("token_type")));
					bundle.putString("expires_in", String.valueOf(map.get("expires_in")));
					bundle.putString("refresh_token", String.valueOf(map.get("refresh_token")));
					bundle.putString("id_token", String.valueOf(map.get("id_token")));
					listener.onComplete(bundle);

				} catch (Throwable t) {
					// Any other failure, including while parsing the response, is reported through
					// onError.
					e.b().d(t);
					listener.onError(t);
				}
			}
		}.start();
	}
}
