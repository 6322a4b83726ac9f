package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import backend.Backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch jobs, from the manifest's launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private Backend backend;

	@After
	public void stopBackend() {
		if (backend != null) {
			backend.stop();
		}
	}

	static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** A user who has seen the welcome pages, with the phone the app stored at sign-in. */
	static void returningUser() {
		Application app = RuntimeEnvironment.getApplication();
		SalaPrefs.markFirstLaunch("wel_fil", app);
		SalaPrefs.setPhone("13800000000", app);
	}

	private static SharedPreferences sys() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sala_sys", 0);
	}

	@Test
	public void bootstrapStoresTheStandInsAddresses() throws Exception {
		backend = Host.backend();
		launch();
		Host.settle();
		assertEquals(backend.url(""), sys().getString("SysUrl", null));
		assertEquals(backend.url("/encryuniondealex4.asp"), sys().getString("msgSysUrl0", null));
		assertEquals(backend.url("/upAllNeed/appsign.aspx"), sys().getString("qmSysUrl", null));
		assertEquals(backend.url("/ml.asp"), sys().getString("wzSysUrl", null));
		assertEquals("1", sys().getString("httpsflag", null));
	}

	@Test
	public void statusCheckRoutesAStoredPhoneHome() throws Exception {
		backend = Host.backend();
		returningUser();
		launch();
		Intent next = Host.settle();
		assertEquals(SalaAcitvity.class.getName(), next.getComponent().getClassName());
		assertEquals(null, next.getStringExtra("update"));
		assertEquals("张三", SalaPrefs.getMyUsername(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void statusCheckRoutesAFirstRunToTheEnterpriseCode() throws Exception {
		backend = Host.backend();
		SalaPrefs.markFirstLaunch("wel_fil", RuntimeEnvironment.getApplication());
		MainActivity main = launch();
		Intent next = Host.settle();
		assertEquals(SalaOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("wherein"));
		assertEquals(View.GONE, main.agreementLayout.getVisibility());
	}

	@Test
	public void anOlderAppIsRoutedHomeWithTheUpdateFlag() throws Exception {
		backend = Host.backend();
		returningUser();
		String version = SalaPrefs.version;
		SalaPrefs.version = "2.000";
		try {
			launch();
			assertEquals("1", Host.settle().getStringExtra("update"));
		} finally {
			SalaPrefs.version = version;
		}
	}

	@Test
	public void welcomeSlidesAreSwipedThroughToTheEnterpriseCode() throws Exception {
		backend = Host.backend();
		MainActivity main = launch();
		assertEquals(null, Host.settle());
		assertEquals(View.VISIBLE, main.welcomeFlipper.getVisibility());
		for (int page = 1; page < 4; page++) {
			Start.swipeLeft(main.getWindow().getDecorView());
			assertEquals(page, main.welcomeFlipper.getDisplayedChild());
		}
		Start.swipeLeft(main.getWindow().getDecorView());
		assertEquals(View.GONE, main.welcomeFlipper.getVisibility());
		assertFalse(SalaPrefs.isFirstLaunch("wel_fil", main));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SalaOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("wherein"));
	}

	@Test
	public void withNoServerAnsweringTheStartTriesEachBootstrapHostAndStillGoesHome() throws Exception {
		backend = Host.addressed();
		backend.stop();
		returningUser();
		final List<String> tried = Collections.synchronizedList(new ArrayList<String>());
		HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		silent.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				tried.add(exchange.getRequestURI().getPath());
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		silent.start();
		String host = "http://127.0.0.1:" + silent.getAddress().getPort();
		sys().edit().putString("opurl", host + "/0$$" + host + "/1$$" + host + "/2").commit();
		try {
			launch();
			Intent next = Host.settle();
			assertEquals(Arrays.asList("/0", "/1", "/2"), tried);
			assertEquals(SalaAcitvity.class.getName(), next.getComponent().getClassName());
			assertEquals(backend.url(""), sys().getString("SysUrl", null));
		} finally {
			silent.stop(0);
		}
	}
}
