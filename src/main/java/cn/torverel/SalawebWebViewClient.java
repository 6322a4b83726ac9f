/*
 * Drives SalawebActivity's page state from WebView callbacks and keeps navigation inside the same
 * WebView. The web view is hidden while a page loads, and on finish or error the progress bar is
 * hidden and the view shown again. pageFinished is true only after a page other than the bundled
 * template or fail page finishes.
 */
package cn.torverel;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SalawebWebViewClient extends WebViewClient {
	final SalawebActivity activity;

	private SalawebWebViewClient(SalawebActivity activitynya) {
		activity = activitynya;
	}

	SalawebWebViewClient(SalawebActivity activitynya, byte unused) {
		this(activitynya);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the link here and returning true keeps every navigation inside this WebView
		// instead of handing it to another app.
		view.loadUrl(url);
		return true;
	}

	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.pageFinished = false;
		activity.progressBar.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		// Loading the fail page starts a new load, and its onPageFinished keeps pageFinished false
		// because the URL matches the fail page.
		activity.webView.loadUrl("file:///android_asset/fail.htm");
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.webView.setVisibility(View.GONE);
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (url.equals("file:///android_asset/moban.htm")
				|| url.equals("file:///android_asset/fail.htm")) {
			activity.pageFinished = false;
		} else {
			activity.pageFinished = true;
		}
		activity.progressBar.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}
}
