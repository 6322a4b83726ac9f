package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in by SMS code, quick verify by SMS, the agreement and the enterprise code. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private static final String PHONE = "13800000000";
	private Backend backend;
	private MainActivity main;

	/** A new app process: no code requested yet, no quick verify polling. */
	@Before
	public void newProcess() {
		SalaPrefs.sequence = 0;
		SalaPrefs.ready = false;
	}

	@After
	public void stop() {
		if (main != null) {
			MainActivity.stopCountdown(main);
		}
		backend.stop();
	}

	/** The login form of a user who has seen the welcome pages and the enterprise-code screen. */
	private MainActivity loginScreen() throws Exception {
		backend = Host.backend();
		Application app = RuntimeEnvironment.getApplication();
		SalaPrefs.markFirstLaunch("wel_fil", app);
		SalaPrefs.markFirstLaunch("order", app);
		main = LaunchTest.launch();
		assertEquals(null, Host.settle());
		assertEquals(View.GONE, main.agreementLayout.getVisibility());
		return main;
	}

	/** Types into a view, clicks another and lets the app's threads answer; the toast shown. */
	private static String click(View view, TextView field, String text) throws Exception {
		if (field != null) {
			field.setText(text);
		}
		final int shown = ShadowToast.shownToastCount();
		view.performClick();
		Host.until(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lets the resend countdown that a code request starts run out. */
	private void countdownRunsOut() throws InterruptedException {
		Host.until(() -> main.counting);
		MainActivity.stopCountdown(main);
	}

	/** The app stores the phone and opens the home screen. */
	private void assertSignedInHome() throws Exception {
		assertEquals(SalaAcitvity.class.getName(), Host.settle().getComponent().getClassName());
		assertEquals(PHONE, SalaPrefs.getPhone(main));
	}

	@Test
	public void smsCodeSignsInAndOpensHome() throws Exception {
		loginScreen();
		assertEquals("验证码已经发送,请留意短信", click(main.sendCodeButton, main.phoneInput, PHONE));
		main.codeInput.setText(backend.login.code(PHONE));
		main.findViewById(R.id.helpButton).performClick();
		assertSignedInHome();
	}

	@Test
	public void getCodeChecksThePhoneTheSendLimitAndTheCountdown() throws Exception {
		loginScreen();
		assertEquals("请输入手机号码", click(main.sendCodeButton, main.phoneInput, "1380000"));
		SalaPrefs.sequence = 10;
		assertEquals("验证次数过多", click(main.sendCodeButton, main.phoneInput, PHONE));
		SalaPrefs.sequence = 0;
		click(main.sendCodeButton, null, null);
		Host.until(() -> main.sendCodeButton.getText().toString().matches("[0-9]+s"));
		assertTrue(click(main.sendCodeButton, null, null).matches("还有[0-9]+秒才能重新发送验证码"));
	}

	@Test
	public void getCodeShowsTheServersRefusals() throws Exception {
		loginScreen();
		assertEquals("电话号码类型不符合", click(main.sendCodeButton, main.phoneInput, "12345678901"));
		for (int sent = 0; sent < 3; sent++) {
			countdownRunsOut();
			assertEquals("验证码已经发送,请留意短信", click(main.sendCodeButton, main.phoneInput, PHONE));
		}
		countdownRunsOut();
		assertEquals("该电话号码已经使用了三次发送验证码", click(main.sendCodeButton, null, null));
		backend.stop();
		countdownRunsOut();
		assertEquals("获取超时", click(main.sendCodeButton, null, null));
	}

	@Test
	public void signInShowsWrongCodesTheLockAndTheTimeout() throws Exception {
		loginScreen();
		View login = main.findViewById(R.id.helpButton);
		main.phoneInput.setText(PHONE);
		assertEquals("请输入验证码", click(login, main.codeInput, "1"));
		assertEquals("验证码不正确", click(login, main.codeInput, "123456"));
		click(main.sendCodeButton, null, null);
		String wrong = backend.login.code(PHONE).equals("111111") ? "222222" : "111111";
		for (int tries = 0; tries < 3; tries++) {
			assertEquals("验证码不正确", click(login, main.codeInput, wrong));
		}
		assertEquals("该电话号码使用次数过多", click(login, main.codeInput, backend.login.code(PHONE)));
		countdownRunsOut();
		assertEquals("该电话号码使用次数过多", click(main.sendCodeButton, null, null));
		backend.stop();
		assertEquals("登陆超时", click(login, null, null));
		assertEquals("", SalaPrefs.getPhone(main));
	}

	@Test
	public void quickVerifyBySmsOpensHomeOnceTheSmsHasCome() throws Exception {
		loginScreen();
		Application app = RuntimeEnvironment.getApplication();
		main.phoneInput.setText(PHONE);
		main.registerButton.performClick();
		Host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String to = sms.getData().getSchemeSpecificPart();
		assertTrue(Arrays.asList(SalaPrefs.servicePhones).contains(to));
		// the first checks (every 10 s) find no SMS yet
		assertEquals(null, Host.settle());
		assertEquals(null, Host.settle());
		backend.login.sms(PHONE, to, sms.getStringExtra("sms_body"));
		assertSignedInHome();
	}

	@Test
	public void quickVerifyShowsTheServersRefusal() throws Exception {
		loginScreen();
		assertEquals("电话号码类型不符合", click(main.registerButton, main.phoneInput, "12345678901"));
	}

	@Test
	public void theAgreementMustBeTickedAndOpensInWebActivity() throws Exception {
		backend = Host.backend();
		SalaPrefs.setOrder("8001", "", RuntimeEnvironment.getApplication());
		main = LaunchTest.launch();
		Host.settle();
		assertEquals("按单位要求,您必须同意协议书才可以继续使用", click(main.sendCodeButton, main.phoneInput, PHONE));
		main.findViewById(R.id.contactInfoLayout).performClick();
		// the screen shown again (back from the agreement page) keeps the tick
		main.onStart();
		assertEquals("验证码已经发送,请留意短信", click(main.sendCodeButton, null, null));
		main.findViewById(R.id.agreementButton).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		assertEquals("使用协议", ((TextView) web.findViewById(R.id.textTitle)).getText().toString());
		WebView view = web.findViewById(R.id.webView);
		shadowOf(view).getWebViewClient().onPageFinished(view, "data:text/html,");
		assertEquals("http://www.vendor.example/weixin/agree.asp?order=8001", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void enterpriseCodeStoresTheEnterpriseAndHomeFetchesItsImages() throws Exception {
		loginScreen();
		main.findViewById(R.id.contactLayout).performClick();
		SalaOrderActivity order = Robolectric.buildActivity(SalaOrderActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("获取订制号成功", click(order.findViewById(R.id.sala_order_next), order.orderNumberEdit, "8001"));
		assertTrue(order.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("8001", SalaPrefs.getOrder(app));
		assertEquals("http://127.0.0.1/salary.asp", SalaPrefs.getOrderUrl(app));
		assertEquals("pw8001", SalaPrefs.getOrderPsw(app));
		assertEquals("示例公司", SalaPrefs.getSaName(app));
		Robolectric.buildActivity(SalaAcitvity.class).setup();
		Host.settle();
		assertNotNull(SalaPrefs.logoBitmap);
		assertNotNull(SalaPrefs.bgBitmap);
		assertNotNull(SalaPrefs.saBgBitmap);
	}

	@Test
	public void enterpriseCodeShowsWrongEmptyAndTimedOutCodes() throws Exception {
		backend = Host.addressed();
		SalaOrderActivity order = Robolectric.buildActivity(SalaOrderActivity.class).setup().get();
		View next = order.findViewById(R.id.sala_order_next);
		assertEquals("验证定制信息失败", click(next, order.orderNumberEdit, "9999"));
		assertEquals("0", SalaPrefs.getOrder(order));
		backend.stop();
		assertEquals("验证定制信息超时", click(next, null, null));
		assertEquals("您没有获取到订制号", click(next, order.orderNumberEdit, ""));
		assertTrue(order.isFinishing());
	}
}
