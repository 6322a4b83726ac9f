/*
 * Drives WebActivity's page lifecycle: onPageStarted hides webView, onPageFinished and
 * onReceivedError hide progressBar and show webView, and pageLoaded records whether a real page is
 * showing. Load errors swap in the bundled fail page. Links dial for tel:, go to another app for
 * .pdf, and otherwise load in place, after saving name and department from success.asp or
 * successb.asp URLs.
 */
package cn.torverel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewHandler extends WebViewClient
{

	final WebActivity activity;
	
	private WebViewHandler(WebActivity activity)
	{
		this.activity=activity;
	}

	WebViewHandler(WebActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

		// The bundled template and fail pages do not count as loaded.
		if (url.equals("file:///android_asset/moban.htm")
				|| url.equals("file:///android_asset/fail.htm"))
		{
			this.activity.pageLoaded = false;
		}
		else
		{
			this.activity.pageLoaded = true;
		}
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.webView.setVisibility(View.VISIBLE);

		// Once a data:text/html page finishes, the real activity.url is loaded in its place.
		if (url.indexOf("data:text/html") != -1)
		{
			this.activity.webView.loadUrl(this.activity.url);
		}

	}


	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		this.activity.webView.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.activity.pageLoaded = false;
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.webView.setVisibility(View.VISIBLE);
		// The fail page then finishes with pageLoaded false, as onPageFinished handles it.
		this.activity.webView.loadUrl("file:///android_asset/fail.htm");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Log.d("sala", "url:" + url);

		if (url.indexOf("tel:") != -1)
		{

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			this.activity.startActivity(intent);
		}
		else if (url.indexOf(".pdf") != -1)
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				this.activity.startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				Log.d("sala", "no activity for:" + url);
			}
		}

		else
		{

			// successb.asp does not contain success.asp, so it needs its own branch. Both branches
			// decode the alldata value with decodeCipher and split it on dashes, e.g. a-b-c-d
			// stores name c and department d.
			if (url.indexOf("success.asp") != -1)
			{

				String both = StringUtils.substringBetween(url, "alldata=", "&name=");
				String frage = StringCodec.decodeCipher(both);
				String[] arr = frage.split("-");
				if (arr.length > 3)
				{
					SalaPrefs.setWebName(arr[2], this.activity.getApplicationContext());
					SalaPrefs.setDepart(arr[3], this.activity.getApplicationContext());
				}

			}
			else if (url.indexOf("successb.asp") != -1)
			{
				String both = StringUtils.substringBetween(url, "alldata=", "&name=");
				String frage = StringCodec.decodeCipher(both);
				String[] arr = frage.split("-");
				if (arr.length > 3)
				{
					SalaPrefs.setWebName(arr[2], this.activity.getApplicationContext());
					SalaPrefs.setDepart(arr[3], this.activity.getApplicationContext());
				}
			}

			view.loadUrl(url);

		}

		// Always true: this method loads or launches each URL itself, so WebView does no
		// navigation of its own for any link.
		return true;

	}

}
