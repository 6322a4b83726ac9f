/*
 * Watches the authorize WebView for the redirect address. When a started or loading URL begins
 * with redirectUri, ignoring case, it stops loading, finishes the activity and passes the URL's
 * fragment pairs to the listener in a Bundle.
 */
package cn.sharesdk.kaixin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;

public class KaixinAuthorizeClient extends c {
	/**
	 * Both hooks can see the same redirect, so this flag lets only the first call reach the
	 * listener.
	 */
	private boolean completed;
	
	public KaixinAuthorizeClient(g activity) {
		super(activity);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(url.toLowerCase().startsWith(redirectUri.toLowerCase())) {
			view.stopLoading();
			activity.finish();
			this.onComplete(url);
			return ;
		}

		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.toLowerCase().startsWith(redirectUri.toLowerCase())) {
			view.stopLoading();
			activity.finish();
			this.onComplete(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	protected void onComplete(String url) {
		if (completed) {
			return;
		}
		completed = true;
		if(listener != null) {
			// For example, ...#access_token=abc&expires_in=3600 yields a Bundle holding those two
			// keys; a URL lacking either key gets an error instead.
			if (url.contains("access_token") && url.contains("expires_in")) {
				Bundle bundle = new Bundle();
				try {
					// Without '#', indexOf returns -1 and the whole URL is parsed.
					String path = url.substring(url.indexOf('#') + 1);
					String[] paras = path.split("&");
					for(String parm : paras) {
						String[] values = parm.split("=");
						// Pieces that do not split into exactly two parts are dropped.
						if (values.length == 2) {
							bundle.putString(values[0], values[1]);
						}
					}
				} catch (Throwable t) {
					listener.onError(new Throwable());
					return;
				}
				listener.onComplete(bundle);
			} else {
				listener.onError(new Throwable());
			}
		}
	}
	
}
