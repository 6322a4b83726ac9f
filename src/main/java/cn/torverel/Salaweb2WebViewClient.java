/*
 * Drives Salaweb2Activity's page state from WebView callbacks. The web view is hidden while a page
 * loads, and on finish or error the progress bar is hidden and the web view shown again.
 * pageFinished becomes true only when a page other than the bundled template or fail page finishes
 * loading, and load errors leave it false.
 */
package cn.torverel;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class Salaweb2WebViewClient extends WebViewClient {
	final Salaweb2Activity activity;

	private Salaweb2WebViewClient(Salaweb2Activity activitynya) {
		activity = activitynya;
	}

	Salaweb2WebViewClient(Salaweb2Activity activitynya, byte unused) {
		this(activitynya);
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
