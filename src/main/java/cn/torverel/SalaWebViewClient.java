package cn.torverel;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SalaWebViewClient extends WebViewClient {

	final SalaMsgActivity activity;

	SalaWebViewClient(SalaMsgActivity activity) {
		this.activity = activity;
	}

	// 在WebView启动一个页面前

	/*
	 * 1. url：是即将要启动的页面 2. return false：由WebView来处理 3. return true：
	 * 系统不处理，由我们程序自己处理
	 */

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this same WebView rather than being passed to another app.
		view.loadUrl(url);
		return true;
	}

	// 在WebView开始载入页面的时候回调

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		activity.webProgress.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
	}

	// 在WebView完成页面的时候回调

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// uploadFlag is true only after a page other than the local template or failure page has finished loading.
		if (url.equals("file:///android_asset/moban.htm")
				|| url.equals("file:///android_asset/fail.htm")) {
			activity.uploadFlag = false;
		} else {
			activity.uploadFlag = true;
		}
		activity.webProgress.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}

	
	// 当WebView发生错误时回调

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		// The flag is cleared and the local failure page is loaded; when that page finishes, the
		// flag stays false.
		activity.uploadFlag = false;
		activity.webProgress.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		activity.webView
				.loadUrl("file:///android_asset/fail.htm");
	}

}
