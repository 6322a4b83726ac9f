/*
 * A translucent activity that receives results from the Yixin client. On creation and on each new
 * intent it hands itself to YixinApi.handleIntent, logs any error, and closes.
 */
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.utils.ShareSdkLogger;

/** 易信客户端的回调页面，处理完回调后立即关闭。 */
public class YixinHandlerActivity extends Activity {

	/** 将本页面交给YixinApi处理易信客户端传回的结果，然后关闭页面 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is in place before the window is created.
		setTheme(android.R.style.Theme_Translucent);
		super.onCreate(savedInstanceState);

		try {
			YixinApi.getInstance().handleIntent(this);
		} catch (Throwable t) {
			ShareSdkLogger.b().d(t);
		}
		finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that handleIntent, reading from this activity, sees the
		// new result instead of the first one.
		setIntent(intent);
		try {
			YixinApi.getInstance().handleIntent(this);
		} catch (Throwable t) {
			ShareSdkLogger.b().d(t);
		}
		finish();
	}
	
	public void onReceiveMessageFromYX(YXMessage message) {

	}
}
