/*
 * Watches the authorization web view for a navigation to redirectUri, then hides and stops the
 * view, finishes the activity and parses the URL's parameters into a Bundle for the listener.
 * Success needs both access_token and expires_in; otherwise an error is reported.
 */
package cn.sharesdk.vkontakte;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;

import com.mob.tools.utils.ResHelper;

public class VKontakteAuthWebClient extends c {
	/**
	 * Set on the first onComplete, because shouldOverrideUrlLoading and onPageStarted can both
	 * catch the same redirect; later calls are ignored.
	 */
	private boolean finished;
	
	public VKontakteAuthWebClient(g listener) {
		super(listener);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(redirectUri)) {
			view.setVisibility(View.INVISIBLE);
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(redirectUri)) {
			view.setVisibility(View.INVISIBLE);
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return;
		}
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	protected void onComplete(String url) {
		if(finished) {
            return;
        }
        finished = true;
		
		Bundle values = ResHelper.urlToBundle(url);
		if(values.containsKey("access_token") 
				&& values.containsKey("expires_in")) {
			if(listener != null) {
			    listener.onComplete(values);
			}
		} else {
			if(listener != null) {
    		    listener.onError(new Throwable("access_token or expires_in is null"));
    		}
		}
	}
}
