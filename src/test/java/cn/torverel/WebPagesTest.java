package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Web pages (jobs 11, 20, 22). No page is fetched under Robolectric: the tests check the URL each
 * screen loads and play the page's part (its links, its script's calls).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;
	private SalaAcitvity home;

	@Before
	public void openHome() throws Exception {
		backend = Host.addressed();
		home = AppLockTest.home().get();
	}

	@After
	public void stop() {
		backend.stop();
	}

	private static String loaded(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void webActivityOpensItsPageAndHandsOnLinksAndBridgeCalls() throws Exception {
		Intent intent = AppLockTest.menu(home, "加入成为会员");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("加入成为会员", ((TextView) web.findViewById(R.id.textTitle)).getText().toString());
		// The blank page it loads first finishes; then the page asked for is loaded.
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		client.onPageFinished(web.webView, "data:text/html,");
		assertEquals("http://payroll-service.example/weixin/clubxxx.asp?phone=13800000000&vip=vip",
				loaded(web.webView));

		client.shouldOverrideUrlLoading(web.webView, "tel:4000000000");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		client.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1/doc/rules.pdf");
		Intent pdf = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("http://127.0.0.1/doc/rules.pdf", pdf.getDataString());
		client.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1/next.asp");
		assertEquals("http://127.0.0.1/next.asp", loaded(web.webView));

		Object apps = shadowOf(web.webView).getJavascriptInterface("apps");
		Method setinfo = apps.getClass().getMethod("setinfo", String.class, String.class);
		assertTrue(setinfo.isAnnotationPresent(JavascriptInterface.class));
		setinfo.invoke(apps, "张三", "财务部");
		assertEquals("张三", SalaPrefs.getWebName(app));
		assertEquals("财务部", SalaPrefs.getDepart(app));
	}

	@Test
	public void salaryAndLoanPagesBuildTheirUrls() throws Exception {
		SalaPrefs.setOrder("8888", "http://127.0.0.1/gz/list.asp^^k9^^^^^^^^^^^^^^", app);
		ListView tabs = (ListView) home.findViewById(R.id.sala_main_list);
		shadowOf(tabs).populateItems();
		shadowOf(tabs).clickFirstItemContainingText("工资信息");
		SalawebActivity salary = Robolectric
				.buildActivity(SalawebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		byte[] md5 = MessageDigest.getInstance("MD5").digest("13800000000k9".getBytes("UTF-8"));
		assertEquals("http://127.0.0.1/gz/list.asp?phone=13800000000&CODE="
				+ String.format("%032X", new BigInteger(1, md5)), loaded(salary.webView));
		assertEquals("工资信息", ((TextView) salary.findViewById(R.id.actionbar_title)).getText().toString());

		Salaweb2Activity loan = Robolectric.buildActivity(Salaweb2Activity.class, AppLockTest.menu(home, "万能贷款计算"))
				.setup().get();
		assertEquals("http://calc.example/cal/xmanu.htm", loaded(loan.webView));
	}
}
