/*
 * Watches the Pocket authorization page for the redirect URI. The first time it appears, the
 * client stops loading, finishes the activity and exchanges the request token for an access token
 * on a new thread. The form-encoded reply becomes a Bundle passed to listener.onComplete, or an
 * error when it is empty or yields no pairs. Two flags keep the redirect handling and the
 * completion from running more than once.
 */
package cn.sharesdk.pocket;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.utils.e;

public class PocketAuthorizeClient extends c {
	private boolean completed;
	private boolean redirectHandled = false;
	
	public PocketAuthorizeClient(g activity) {
		super(activity);
	}
	
	protected void onComplete(String returnUrl) {
		if (completed) {
			return;
		}
		completed = true;
		
		String response = PocketApi.getInstance(activity.a().getPlatform()).requestAccessToken();
		if (response != null && response.length() > 0) {
			// "access_token=t&username=u" becomes {access_token: t, username: u}. Pairs without
			// "=" are skipped, and for "a=b=c" only "b" is kept. Values are not URL-decoded.
			String[] bb = response.split("&");
			Bundle b = new Bundle();
			for (String kv : bb) {
				if (kv == null) {
					continue;
				}
				String[] kvkv = kv.split("=");
				if (kvkv.length >= 2) {
					b.putString(kvkv[0], kvkv[1]);
				}
			}
			if (b.size() > 0) {
				if (listener != null) {
					listener.onComplete(b);
				}
			} else {
				if (listener != null) {
					listener.onError(new Throwable(response));
				}
			}
		} else {
			if (listener != null) {
				listener.onError(new Throwable());
			}
		}
	}
	
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returns true when the redirect was taken over here; otherwise the base class decides.
		return handleRedirect(view, url) || super.shouldOverrideUrlLoading(view, url);
	}
	
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (handleRedirect(view, url)) {
			return;
		}
		super.onPageStarted(view, url, favicon);
	}

	private boolean handleRedirect(WebView view, String url) {
		// redirectHandled stops the same redirect from being acted on twice when both
		// shouldOverrideUrlLoading and onPageStarted see it.
		if (url != null && url.startsWith(redirectUri) && !redirectHandled) {
			redirectHandled = true;
			view.stopLoading();
			activity.finish();
			// The token exchange runs off the calling thread. onComplete ignores its URL argument,
			// so null is passed.
			new Thread() {
				public void run() {
					try {
						onComplete(null);
					} catch (Throwable t) {
						e.b().d(t);
					}
				}
			}.start();
			return true;
		}
		return false;
	}
	
}
