package cn.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Alipay, Yixin and Meipai share through their client apps: the share is an intent to the app, or
 * the error that the app is absent.
 */
public class ClientAppTest extends ShareCase {
	private ShareHost.Heard share(String platform) throws Exception {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText("晚上好");
		params.setUrl("http://example.com/d");
		host.platform(platform).share(params);
		return host.next();
	}

	/** Installs an app whose activity takes the action. */
	private static void install(String app, String action) {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = app;
		info.versionName = "5.0";
		packages.installPackage(info);
		ComponentName activity = new ComponentName(app, app + ".ShareActivity");
		packages.addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(activity, filter);
	}

	@Test
	public void absentApps() throws Exception {
		assertEquals("Alipay 9 error Alipay for Android is not installed!", String.valueOf(share("Alipay")));
		assertEquals("YixinMoments 9 error null", String.valueOf(share("YixinMoments")));
		assertEquals("Meipai 9 error Meipai for Android is not installed!", String.valueOf(share("Meipai")));
	}

	@Test
	public void alipay() throws Exception {
		install("com.eg.android.AlipayGphone", "com.alipay.share.sdk.action.SHARE");
		assertEquals("Alipay 9 complete", share("Alipay").toString().substring(0, 17));
		Intent sent = host.handedOn();
		assertEquals("com.eg.android.AlipayGphone 晚上好 2015072400185895",
				sent.getPackage() + " " + sent.getStringExtra("text") + " " + sent.getStringExtra("app_id"));
	}

	/** Yixin takes the request and answers through the handler activity, which tells the listener. */
	@Test
	public void yixinAnswers() throws Exception {
		install("im.yixin", "im.yixin.sdk.api.action.SEND_MESSAGE");
		host.platform("YixinMoments").share(new Platform.ShareParams() {
			{
				setText("晚上好");
			}
		});
		Intent sent = host.handedOn();
		assertEquals("晚上好 1", sent.getStringExtra("_yxmessage_text") + " "
				+ sent.getIntExtra("_yxapi_sendmessagetoyx_req_scene", 0));
		Intent reply = new Intent().putExtra("_yxapi_command_type", 1).putExtra("_yxapi_baseresp_errcode", 0)
				.putExtra("_yxapi_baseresp_transaction", sent.getStringExtra("_yxapi_basereq_transaction"));
		Robolectric.buildActivity(YixinHandlerActivity.class, reply).setup();
		assertEquals("YixinMoments 9 complete", host.next().toString().substring(0, 23));
	}
}
