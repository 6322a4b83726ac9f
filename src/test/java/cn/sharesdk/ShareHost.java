package cn.sharesdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.MobUIShell;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import shareservice.ShareService;

/**
 * The host's part that the share example and the tests share: the services' stand-in, with the
 * SDK's sharesdk.api.host setting pointed at it; the plug-ins' dev info (the apps that the
 * stand-in's seed registers); and what Android does around the SDK: its screens (MobUIShell)
 * started and, once finished, destroyed, while the listener waits. Intents to other apps are kept
 * for handedOn() (one that no app takes is refused, as on a device).
 */
public final class ShareHost implements PlatformActionListener {
	/** What the listener heard: kind is complete, error or cancel. */
	public static final class Heard {
		final Platform platform;
		final int action;
		final String kind;
		final HashMap<String, Object> data;
		final Throwable error;

		Heard(Platform platform, int action, String kind, HashMap<String, Object> data, Throwable error) {
			this.platform = platform;
			this.action = action;
			this.kind = kind;
			this.data = data;
			this.error = error;
		}

		@Override
		public String toString() {
			return platform.getName() + " " + action + " " + kind + " " + (error != null ? error.getMessage() : data);
		}
	}

	final ShareService service;
	private final List<Intent> handedOn = new ArrayList<Intent>();
	private final LinkedBlockingQueue<Heard> heard = new LinkedBlockingQueue<Heard>();
	private final List<ActivityController<MobUIShell>> screens = new ArrayList<ActivityController<MobUIShell>>();
	private final Application app = RuntimeEnvironment.getApplication();

	public ShareHost() throws Exception {
		service = new ShareService();
		System.setProperty("sharesdk.api.host", service.url(""));
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.SEND_SMS);
		shadowOf(app).checkActivities(true);
		ShareSDK.initSDK(app);
		register("KaiXin", "AppKey", "100023842", "AppSecret", "7c0a8c3b1a6d4e5f", "RedirectUri", "http://www.sharesdk.cn");
		register("FourSquare", "ClientID", "G0ZI20FM30SJAJTX2RIBGD05QPNBKOQXE4R2OUE2QJB1ZJDP", "RedirectUrl",
				"http://www.sharesdk.cn");
		register("Pocket", "ConsumerKey", "32741-3d6a4b0e58c9a1f2e7d5c6b4");
		register("Reddit", "AppKey", "Rq4a7GxW2k9TzA", "RedirectUrl", "http://www.sharesdk.cn");
		register("Renren", "ApiKey", "226427", "SecretKey", "fc5b8aed373c4c27a05b712acba0f8c3");
		register("VKontakte", "ApplicationId", "3921561");
		register("Youtube", "ClientID", "370245184.apps.example", "RedirectUrl", "http://www.sharesdk.cn");
		register("Accountkit", "AppKey", "1842009182", "AppSecret", "9f3c1a7e2b5d4c6f", "RedirectUrl",
				"http://www.sharesdk.cn/");
		register("Cmcc", "AppId", "300011861498", "AppKey", "5F2B3C1D9E8A7B6C5D4E3F2A1B0C9D8E");
		register("Alipay", "AppId", "2015072400185895");
		register("YixinMoments", "AppId", "yx0d9a9f9088ea44d78680f3274da1765f");
		register("Meipai", "ClientID", "1089867596");
	}

	/** Registers a platform's dev info with ShareSDK: key, value, key, value… */
	static void register(String platform, Object... keysAndValues) {
		ShareSDK.setPlatformDevInfo(platform, values(keysAndValues));
	}

	/** Share params of the names and values given in turn. */
	static Platform.ShareParams params(Object... namesAndValues) {
		Platform.ShareParams params = new Platform.ShareParams();
		for (Map.Entry<String, Object> value : values(namesAndValues).entrySet()) {
			params.set(value.getKey(), value.getValue());
		}
		return params;
	}

	/** A map of the names and values given in turn. */
	static HashMap<String, Object> values(Object... namesAndValues) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			values.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return values;
	}

	/** A small file of this name in the app's cache folder. */
	static String file(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(("content of " + name).getBytes("UTF-8"));
		out.close();
		return file.getPath();
	}

	/** A China Mobile SIM card of this IMSI in the phone. */
	void sim(String imsi) {
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSimState(TelephonyManager.SIM_STATE_READY);
		sim.setSimOperator("46000");
		sim.setSubscriberId(imsi);
	}

	/** The user taps what shows text on the screen in front, once it takes taps (false if never). */
	boolean tap(String text) throws InterruptedException {
		boolean[] tapped = { false };
		until(() -> tapped[0] = front() != null && click(find(front().getWindow().getDecorView(), text)));
		return tapped[0];
	}

	/** The user types text into the index-th text field of the screen in front, once it shows. */
	boolean type(int index, String text) throws InterruptedException {
		List<EditText> fields = new ArrayList<EditText>();
		until(() -> front() != null && fields(front().getWindow().getDecorView(), fields).size() > index);
		fields.get(index).setText(text);
		return true;
	}

	private static List<EditText> fields(View view, List<EditText> fields) {
		if (view instanceof EditText && !fields.contains(view)) {
			fields.add((EditText) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			fields(((ViewGroup) view).getChildAt(i), fields);
		}
		return fields;
	}

	private static boolean click(View view) {
		while (view != null && !view.hasOnClickListeners()) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return view != null && view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The platform of this name from ShareSDK, reporting to this host. */
	public Platform platform(String name) {
		Platform platform = ShareSDK.getPlatform(name);
		platform.setPlatformActionListener(this);
		return platform;
	}

	/** Runs the main looper and the screens until the listener hears something (null after 10 s). */
	public Heard next() throws InterruptedException {
		until(() -> !heard.isEmpty());
		return heard.poll();
	}

	/** Runs them until an intent is handed on to another app, and returns it (null after 10 s). */
	Intent handedOn() throws InterruptedException {
		until(() -> !handedOn.isEmpty());
		return handedOn.isEmpty() ? null : handedOn.remove(0);
	}

	/** Runs the main looper and the screens until done (at most 10 s). */
	void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app)
					.getNextStartedActivity()) {
				if (started.getComponent() != null && started.getComponent().getClassName().equals(MobUIShell.class.getName())) {
					screens.add(Robolectric.buildActivity(MobUIShell.class, started).setup());
				} else {
					handedOn.add(started);
				}
			}
			for (Iterator<ActivityController<MobUIShell>> it = screens.iterator(); it.hasNext();) {
				ActivityController<MobUIShell> screen = it.next();
				if (screen.get().isFinishing()) {
					screen.pause().stop().destroy();
					it.remove();
				}
			}
		}
	}

	/** The screen in front, or null. */
	Activity front() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
	}

	public void stop() {
		service.stop();
		System.clearProperty("sharesdk.api.host");
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		heard.add(new Heard(platform, action, "complete", data, null));
	}

	public void onError(Platform platform, int action, Throwable error) {
		heard.add(new Heard(platform, action, "error", null, error));
	}

	public void onCancel(Platform platform, int action) {
		heard.add(new Heard(platform, action, "cancel", null, null));
	}
}
