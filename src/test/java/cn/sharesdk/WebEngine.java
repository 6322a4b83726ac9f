package cn.sharesdk;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's web engine, which Robolectric's WebView lacks: loadUrl fetches the page off the main
 * thread (a space in the URL sent as %20, as a browser does) and follows its redirects, telling the
 * WebViewClient each page it starts and asking it before each redirect; a page that the client
 * stopped goes no further.
 */
@Implements(WebView.class)
public class WebEngine extends ShadowWebView {
	@RealObject
	private WebView view;
	private volatile boolean stopped;

	@Override
	@Implementation
	protected void loadUrl(String url) {
		super.loadUrl(url);
		stopped = false;
		open(url);
	}

	@Implementation
	protected void stopLoading() {
		stopped = true;
	}

	private void open(final String url) {
		final WebViewClient client = getWebViewClient();
		client.onPageStarted(view, url, null);
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
					conn.setInstanceFollowRedirects(false);
					final int status = conn.getResponseCode();
					final String next = conn.getHeaderField("Location");
					conn.disconnect();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							if (stopped) {
								return;
							}
							if (status / 100 != 3) {
								client.onPageFinished(view, url);
							} else if (!client.shouldOverrideUrlLoading(view, next) && !stopped) {
								open(next);
							}
						}
					});
				} catch (Exception e) {
					System.out.println("[web] " + url + ": " + e);
				}
			}
		}.start();
	}
}
