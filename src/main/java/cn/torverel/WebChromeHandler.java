/*
 * Sends page console output to the sala log tag and turns script alerts into toasts; the
 * constructor's byte argument is ignored.
 */
package cn.torverel;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class WebChromeHandler extends WebChromeClient
{

	final WebActivity activity;

	private WebChromeHandler(WebActivity activity)
	{
		this.activity = activity;
	}

	WebChromeHandler(WebActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage)
	{
		Log.d("sala", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of "
				+ consoleMessage.sourceId());
		// Returning true marks the console message as handled.
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{

		// 处理alert弹出框
		Log.d("sala", "提示alert:" + message);
		Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		// the page's script stays blocked until the alert is answered
		result.confirm();

		// True tells WebView the alert was handled, so it shows no dialog of its own.
		return true;
	}

}
