/*
 * Watches the authorization WebView for the redirect URI. On the first match it stops loading,
 * closes the activity, and turns the URL fragment into a Bundle for the listener.
 */
package cn.sharesdk.foursquare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;

public class OAuthWebViewClient extends AuthorizeWebviewClient {

	/**
	 * Set on the first redirect seen, because both onPageStarted and shouldOverrideUrlLoading can
	 * report the same URL.
	 */
	private boolean completed;

	public OAuthWebViewClient(WebAuthorizeActivity view) {
		super(view);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The prefix check ignores case.
		if (url.toLowerCase().startsWith(redirectUri.toLowerCase())) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.toLowerCase().startsWith(redirectUri.toLowerCase())) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	protected void onComplete(String url) {
		if (completed) {
			return;
		}
		completed = true;

		if (!url.contains("access_token")) {
			if (listener != null) {
				listener.onError(new Throwable());
			}
			return;
		}

		Bundle data = new Bundle();
		try {
			// Everything after '#' is split into key=value pairs; "cb#access_token=T&x=1" yields
			// access_token=T and x=1. Segments that do not split into exactly two parts, like
			// "a=b=c", are dropped.
			url = url.substring(url.indexOf('#') + 1);
			String[] segments = url.split("&");
			for (String segment : segments) {
				String[] pair = segment.split("=");
				if (pair.length == 2) {
					data.putString(pair[0], pair[1]);
				}
			}
		} catch (Throwable t) {
			if (listener != null) {
				listener.onError(new Throwable());
			}
			return;
		}

		if (listener != null) {
			listener.onComplete(data);
		}
	}

}
