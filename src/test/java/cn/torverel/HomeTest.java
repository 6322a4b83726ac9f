package cn.torverel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import cn.valvara.torverel.service.SalaMessage;

import com.tencent.android.tpush.service.XGPushService;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The home screen and the background message service, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private static final String PHONE = "13800000000";
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Host.addressed();
		SalaPrefs.setPhone(PHONE, app);
		// the fixed hosts the app fetches reach the stand-in through its proxy
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(backend.home.socks()));
	}

	@After
	public void tearDown() {
		System.clearProperty("socksProxyHost");
		System.clearProperty("socksProxyPort");
		System.clearProperty("pgyer.url");
		backend.stop();
	}

	/** The home screen as the start opens it for a known phone past the welcome pages. */
	private SalaAcitvity launch() throws Exception {
		SalaPrefs.markFirstLaunch("wel_fil", app);
		Robolectric.buildActivity(MainActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		Intent next = Host.settle();
		assertEquals(SalaAcitvity.class.getName(), next.getComponent().getClassName());
		return home(next);
	}

	private SalaAcitvity home(Intent intent) {
		return Robolectric.buildActivity(SalaAcitvity.class, intent).setup().get();
	}

	private Intent opened() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static void click(SalaAcitvity home, int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tab(SalaAcitvity home, int position) {
		((ListView) home.findViewById(R.id.sala_main_list)).performItemClick(null, position, position);
	}

	private static void menu(SalaAcitvity home, String label) {
		click(home, R.id.acc_cap);
		home.menuList.performItemClick(null, home.menuItems.indexOf(label), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static void assertViews(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	/** The row of the tab list at a position, as the list shows it. */
	private static View row(SalaAcitvity home, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) home.findViewById(R.id.sala_main_list)).getChildAt(position);
	}

	@Test
	public void tabsOpenTheirScreens() throws Exception {
		SalaAcitvity home = home(new Intent(app, SalaAcitvity.class));
		tab(home, 0);
		Intent messages = opened();
		assertOpens(SalaMsgActivity.class, messages);
		assertEquals("工资信息", messages.getStringExtra("title"));
		tab(home, 1);
		assertOpens(SalaTipActivity.class, opened());
		tab(home, 2);
		assertOpens(SalaPlanActivity.class, opened());
		// the background option "big" shows the message list as the web list
		app.getSharedPreferences("sala_sys", 0).edit().putString("bgbigset", "1").commit();
		tab(home, 0);
		String url = opened().getStringExtra("url");
		assertEquals(PHONE, StringCodec.decodeCipher(url.substring(url.indexOf("token=") + 6)));
	}

	@Test
	public void menuEntriesAndPanelButtonsOpenTheirPages() throws Exception {
		SalaAcitvity home = launch();
		Host.until(() -> SalaPrefs.getRedUrl(app).length() > 0);
		menu(home, "设置用户密码");
		Intent psw = opened();
		assertOpens(PswActivity.class, psw);
		assertEquals("nomalset", psw.getStringExtra("type"));
		menu(home, "反馈问题意见");
		assertOpens(SaladvActivity.class, opened());
		menu(home, "万能贷款计算");
		assertOpens(Salaweb2Activity.class, opened());
		menu(home, "银行记账神器");
		assertOpens(tallyActivity.class, opened());
		menu(home, "修改企业定制");
		assertOpens(SalaOrderActivity.class, opened());
		menu(home, "VIP会员服务");
		Intent vip = opened();
		assertOpens(WebActivity.class, vip);
		assertEquals("http://payroll-service.example/weixin/clubxxx.asp?phone=" + PHONE + "&vip=vip",
				vip.getStringExtra("url"));
		menu(home, "推荐");
		assertViews("http://127.0.0.1/tj.html", opened());
		menu(home, "分享获取红包");
		assertTrue(home.contentPanel.isShown());
		click(home, R.id.sala_more_redlink);
		assertViews("http://127.0.0.1/red.html", opened());
		click(home, R.id.sala_more_redbtn);
		assertTrue(home.shareRedPanel.isShown());
		click(home, R.id.sharedlg_exit);
		menu(home, "查公积金社保");
		click(home, R.id.acc_lcx1);
		assertViews(backend.url("/ml.asp") + "?tid=3&acc=A001&dz=0", opened());
		menu(home, "使用更多功能");
		click(home, R.id.acc_advice);
		assertOpens(SaladvActivity.class, opened());
		click(home, R.id.acc_more);
		assertViews("http://127.0.0.1/tj.html", opened());
		click(home, R.id.acc_order);
		assertOpens(SalaOrderActivity.class, opened());
		click(home, R.id.acc_setting);
		assertOpens(SalaBGsetActivity.class, opened());
		// the work panel: the user has a name at the enterprise, so the review pages open
		click(home, R.id.title_btn);
		click(home, R.id.sala_head1);
		Intent leave = opened();
		assertEquals("请假审核", leave.getStringExtra("title"));
		// only the part of the name before "-" is sent: none here
		assertEquals("-A001-" + PHONE, alldata(backend.url("/newpart/adminshuju.asp"), leave));
		click(home, R.id.title_btn);
		click(home, R.id.sala_head2);
		assertEquals("-A001-" + PHONE, alldata(backend.url("/newpart/adminshujub.asp"), opened()));
		click(home, R.id.title_btn);
		click(home, R.id.sala_head3);
		assertOpens(SalaTipActivity.class, opened());
	}

	/** The decoded alldata of a WebActivity page at the given address. */
	private static String alldata(String page, Intent intent) {
		assertOpens(WebActivity.class, intent);
		String url = intent.getStringExtra("url");
		assertEquals(page, url.substring(0, url.indexOf('?')));
		return StringCodec.decodeCipher(url.substring(url.indexOf("alldata=") + 8));
	}

	@Test
	public void staffRequestPagesAndTheirBadge() throws Exception {
		SalaPrefs.setWebName("李四", app);
		SalaPrefs.setDepart("财务部", app);
		SalaPrefs.setMyAccount("A001", app);
		SalaPrefs.addQjCount(2, app);
		ActivityController<SalaAcitvity> screen = Robolectric.buildActivity(SalaAcitvity.class,
				new Intent(app, SalaAcitvity.class)).setup();
		SalaAcitvity home = screen.get();
		assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.tab_right_icon).getVisibility());
		click(home, R.id.title_btn);
		click(home, R.id.sala_head2);
		Intent overtime = opened();
		assertEquals("加班申请", overtime.getStringExtra("title"));
		assertEquals(PHONE + "-A001-李四-财务部", alldata(backend.url("/newpart/shujub.asp"), overtime));
		// back from the page, the leave/overtime badge is gone
		screen.pause().stop().restart().start().resume();
		assertEquals(View.GONE, row(home, 1).findViewById(R.id.tab_right_icon).getVisibility());
	}

	@Test
	public void pollStoresNewMessagesAndShowsTheirBadge() throws Exception {
		// the red-packet news of stamp 0 was seen
		SalaPrefs.setRedMore("0", app);
		SalaPrefs.setRbOne(app);
		ActivityController<SalaAcitvity> screen = Robolectric.buildActivity(SalaAcitvity.class,
				new Intent(app, SalaAcitvity.class)).setup();
		SalaAcitvity home = screen.get();
		Host.until(() -> SalaPrefs.getGzCount(app) > 0);
		Host.settle();
		String[] rows = app.getSharedPreferences("Sala_newgz", 0).getString("gz", "").split("~~");
		assertEquals(2, rows.length);
		assertTrue(rows[0].startsWith("1002^^"));
		assertEquals("2", ((TextView) row(home, 0).findViewById(R.id.bubble_text)).getText().toString());
		assertEquals("您有2条新的信息", ShadowToast.getTextOfLatestToast());
		ShadowContentResolver sms = shadowOf(app.getContentResolver());
		assertEquals(2, sms.getInsertStatements().size());
		assertEquals("姓名:张三,部门:财务部,应发:5200,实发:4680",
				sms.getInsertStatements().get(0).getContentValues().getAsString("body"));
		// the red-packet news changed (stamp 1): its dot shows; the phone is signed up for red packets
		assertTrue(home.redDotView.isShown());
		assertEquals("1", app.getSharedPreferences("sala_red", 0).getString("isred", ""));
		assertEquals(SalaPrefs.version, backend.home.redVersions.get(PHONE));

		// asked again, nothing is new: nothing is added
		ShadowToast.reset();
		click(home, R.id.sala_more_redrefresh);
		Host.settle();
		assertEquals(2, SalaPrefs.getGzCount(app));
		assertEquals(2, app.getSharedPreferences("Sala_newgz", 0).getString("gz", "").split("~~").length);
		assertNull(ShadowToast.getTextOfLatestToast());

		// the message list shows them and resets the badge; back home, the badge is gone
		tab(home, 0);
		screen.pause().stop();
		SalaMsgActivity list = Robolectric.buildActivity(SalaMsgActivity.class, opened()).setup().get();
		assertEquals(2, list.recordList.size());
		screen.restart().start().resume();
		assertEquals(View.GONE, row(home, 0).findViewById(R.id.bubble_text).getVisibility());
	}

	@Test
	public void failedPollChangesNothing() throws Exception {
		backend.stop();
		SalaAcitvity home = home(new Intent(app, SalaAcitvity.class));
		Host.settle();
		assertEquals("", app.getSharedPreferences("Sala_newgz", 0).getString("gz", ""));
		assertEquals(View.GONE, row(home, 0).findViewById(R.id.bubble_text).getVisibility());
		assertEquals("", app.getSharedPreferences("sala_red", 0).getString("isred", ""));
		// a later poll is still made
		backend = Host.addressed();
		click(home, R.id.sala_more_redrefresh);
		Host.until(() -> SalaPrefs.getGzCount(app) == 2);
		assertEquals(2, SalaPrefs.getGzCount(app));
	}

	@Test
	public void pushRegistrationUploadsTheToken() throws Exception {
		home(new Intent(app, SalaAcitvity.class));
		Host.until(() -> backend.home.tokens.containsKey(PHONE));
		String token = app.getSharedPreferences("tpush", 0).getString("token", null);
		assertEquals(token, backend.home.tokens.get(PHONE));
		assertEquals(token, SalaPrefs.tag);
		// the home screen also starts the message service
		List<String> started = new ArrayList<String>();
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			started.add(service.getComponent().getClassName());
		}
		assertTrue(started.contains("cn.valvara.torverel.service.SalaMessage"));
	}

	/** Accepts the update dialog shown; the package installer opens on the newest build, downloaded. */
	private Intent accept(String title) throws Exception {
		Host.until(() -> ShadowAlertDialog.getLatestDialog() != null);
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(title, shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = opened();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("target/resources.ap_")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
		return install;
	}

	@Test
	public void updateCheckerDownloadsThePackageAndInstallsIt() throws Exception {
		home(new Intent(app, SalaAcitvity.class).putExtra("update", "1"));
		assertEquals("file:///sdcard/TorveRel/update/gzt.apk", accept("软件版本更新").getDataString());
	}

	@Test
	public void pgyerUpdateOffersTheNewerBuild() throws Exception {
		System.setProperty("pgyer.url", backend.url("/pgyer/check"));
		home(new Intent(app, SalaAcitvity.class));
		accept("发现新版本：2.030");
	}

	@Test
	public void pensionQueryFindsTheCity() throws Exception {
		SalaAcitvity home = home(new Intent(app, SalaAcitvity.class));
		menu(home, "查公积金社保");
		assertTrue(home.queryPanel.isShown());
		Host.until(() -> home.queryInput.getText().length() > 0);
		assertEquals("深圳", home.queryInput.getText().toString());
		assertEquals("深圳公积金社保查询",
				((TextView) home.findViewById(R.id.more_sea_ctext)).getText().toString());
	}

	@Test
	public void backClosesPanelsThenLeavesForTheHomeScreen() throws Exception {
		SalaAcitvity home = home(new Intent(app, SalaAcitvity.class));
		menu(home, "使用更多功能");
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(home.toolsPanel.isShown());
		assertTrue(home.menuList.isShown());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(home.findViewById(R.id.sala_main_list).isShown());
		assertNull(opened());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(opened().hasCategory(Intent.CATEGORY_HOME));
	}

	// The background message service, its boot receiver and notifications

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Runs the service's next message cycle now: its ten-minute wait is cut short. */
	private void cycle(SalaMessage service) throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("MessageSyncThread")) {
				Field owner = thread.getClass().getDeclaredField("service");
				owner.setAccessible(true);
				if (owner.get(thread) == service) {
					thread.interrupt();
				}
			}
		}
	}

	@Test
	public void broadcastsStartTheServiceInTheForeground() throws Exception {
		String[] actions = { Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_POWER_CONNECTED,
				Intent.ACTION_USER_PRESENT, "arui.alarm.action" };
		for (String action : actions) {
			app.sendBroadcast(new Intent(action));
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(SalaMessage.class.getName(), started.getComponent().getClassName());
		}
		// while it runs, a broadcast starts nothing
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, SalaMessage.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		SalaMessage service = Robolectric.buildService(SalaMessage.class).create().get();
		assertNotNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void cycleStoresMessagesAndNotifies() throws Exception {
		SalaMessage service = Robolectric.buildService(SalaMessage.class).create().get();
		cycle(service);
		// the rows are stored last, after the notifications are posted
		for (int i = 0; i < 200 && app.getSharedPreferences("Sala_newgz", 0).getString("gz", "").isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(2, app.getSharedPreferences("Sala_newgz", 0).getString("gz", "").split("~~").length);
		assertEquals(2, SalaPrefs.getGzCount(app));
		assertEquals(3, SalaPrefs.getQjCount(app));
		assertEquals(2, shadowOf(app.getContentResolver()).getInsertStatements().size());
		// the SMS notification comes first, then the one that opens the home screen takes its place
		shadowOf(Looper.getMainLooper()).runOneTask();
		Notification sms = notifications().getNotification(2);
		assertEquals("您有2条新的短信", sms.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("content://mms-sms/", shadowOf(sms.contentIntent).getSavedIntent().getDataString());
		shadowOf(Looper.getMainLooper()).runOneTask();
		Notification info = notifications().getNotification(2);
		assertEquals("您有2条新的信息", info.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(SalaAcitvity.class.getName(),
				shadowOf(info.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void enterpriseUsersAreNotPolled() throws Exception {
		SalaPrefs.setOrder("8001", "http://127.0.0.1/gzlist.asp^^secret", app);
		SalaMessage service = Robolectric.buildService(SalaMessage.class).create().get();
		cycle(service);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, SalaPrefs.getGzCount(app));
		assertEquals(0, SalaPrefs.getQjCount(app));
		assertNull(notifications().getNotification(2));
	}

	@Test
	public void pushTokenIsUploadedAndPushesAreShown() throws Exception {
		Robolectric.buildService(SalaMessage.class).create();
		Host.until(() -> logged("tokenre:OK"));
		assertEquals(app.getSharedPreferences("tpush", 0).getString("token", null), backend.home.tokens.get(PHONE));
		// the answer sets the push callback (just after it is logged), which logs a push and shows it
		Thread.sleep(50);
		Intent push = new Intent(app, XGPushService.class).putExtra("title", "工资条")
				.putExtra("content", "您的工资已发放");
		Robolectric.buildService(XGPushService.class, push).create().startCommand(0, 1);
		assertTrue(logged("content:您的工资已发放"));
		List<String> shown = new ArrayList<String>();
		for (Notification notification : notifications().getAllNotifications()) {
			shown.add(notification.extras.getString(Notification.EXTRA_TEXT));
		}
		assertTrue(shown.contains("您的工资已发放"));
	}

	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sala")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
