package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The salary message list (SalaMsgActivity), opened from the home screen's tab "工资信息". */
@RunWith(RobolectricTestRunner.class)
public class SalaMsgTest {
	private static final String PHONE = "13800000000";
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;

	@Before
	public void returningUser() throws Exception {
		backend = Host.backend();
		SalaPrefs.setPhone(PHONE, app);
		SalaPrefs.markFirstLaunch("wel_fil", app);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Starts the app from the launcher: a returning user's home screen. */
	private SalaAcitvity home() throws Exception {
		Robolectric.buildActivity(MainActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		SalaAcitvity home = Robolectric.buildActivity(SalaAcitvity.class, Host.settle()).setup().get();
		Host.settle();
		return home;
	}

	/** Taps the home screen's tab "工资信息". */
	private static SalaMsgActivity tab(SalaAcitvity home) throws Exception {
		((ListView) home.findViewById(R.id.sala_main_list)).performItemClick(null, 0, 0);
		SalaMsgActivity list = Robolectric.buildActivity(SalaMsgActivity.class, Host.settle()).setup().get();
		Host.settle();
		return list;
	}

	private SalaMsgActivity open() throws Exception {
		return tab(home());
	}

	/** The enterprise sends the phone its n-th salary message. */
	private void send(int n, String id, String time, String text) {
		backend.seed.setProperty("msg." + PHONE + "." + n, id + "^^" + time + "^^A001^^工资^^" + text);
	}

	/** The ids of the messages the list shows, top first. */
	private static List<String> rows(SalaMsgActivity list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.listView.getAdapter().getCount(); i++) {
			ids.add(((GzRecord) list.listView.getAdapter().getItem(i)).getID());
		}
		return ids;
	}

	private static void tap(SalaMsgActivity list, int... positions) {
		for (int position : positions) {
			list.listView.performItemClick(null, position, position);
		}
	}

	private static void click(SalaMsgActivity list, int id) {
		list.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list's pull-to-refresh frame by dy pixels (down when positive). */
	private static void pull(View frame, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = frame.getWidth() / 2f;
		float y = frame.getHeight() / 2f;
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void showsStoredMessagesAndFetchesNewOnesAfterTheLastId() throws Exception {
		SalaAcitvity home = home();
		// a message arrives while the home screen is shown
		send(3, "1003", "2019-6-5 10:00:00", "姓名:张三,部门:财务部,应发:5300,实发:4770");
		SalaMsgActivity list = tab(home);
		assertEquals("[1003, 1002, 1001]", rows(list).toString());
		assertEquals("2019-6-5 10:00:00", app.getSharedPreferences("Sala_newgz", 0).getString("id", ""));
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("您有1条新的信息", shadowOf(notices).getNotification(2).tickerText);
	}

	@Test
	public void showsThirtyAPageLoadsMoreAndRefreshes() throws Exception {
		for (int n = 3; n <= 35; n++) {
			send(n, "" + (1000 + n), "2019-6-1 10:" + (10 + n) + ":00", "实发:" + n);
		}
		SalaMsgActivity list = open();
		assertEquals(30, rows(list).size());
		list.listView.setSelection(29);
		shadowOf(Looper.getMainLooper()).idle();
		pull(list.refreshLayout, -400);
		Host.settle();
		assertEquals(35, rows(list).size());
		assertEquals("1001", rows(list).get(34));
		list.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(list.refreshLayout, 400);
		Host.settle();
		assertEquals(30, rows(list).size());
		assertEquals("2019-6-1 10:45:00", app.getSharedPreferences("Sala_newgz", 0).getString("id", ""));
	}

	@Test
	public void monthFilterNarrowsTheListAndAllRecordsClearsIt() throws Exception {
		send(3, "1003", "2019-1-8 10:00:00", "实发:4500");
		send(4, "1004", "2019-11-8 10:00:00", "实发:4600");
		SalaMsgActivity list = open();
		click(list, R.id.btnFilter);
		YearMonthDatePickerDialog picker = (YearMonthDatePickerDialog) ShadowAlertDialog.getLatestDialog();
		picker.getDatePicker().updateDate(2019, 3, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[1001]", rows(list).toString());
		click(list, R.id.btnFilter);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("[1004, 1003, 1002, 1001]", rows(list).toString());
		click(list, R.id.btnFilter);
		picker = (YearMonthDatePickerDialog) ShadowAlertDialog.getLatestDialog();
		picker.getDatePicker().updateDate(2019, 0, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[1003]", rows(list).toString());
	}

	@Test
	public void copiesAndDeletesTheSelectedMessages() throws Exception {
		SalaMsgActivity list = open();
		tap(list, 0);
		click(list, R.id.show_msg);
		click(list, R.id.copyBtn);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("姓名:张三,部门:财务部,应发:5200,实发:4680\r\n", clipboard.getText().toString());
		assertEquals("复制信息成功！", ShadowToast.getTextOfLatestToast());
		click(list, R.id.show_msg);
		click(list, R.id.deleteBtn);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[1001]", rows(list).toString());
		click(list, R.id.btnRef);
		Host.settle();
		assertEquals("[1001]", rows(list).toString());
		assertFalse(app.getSharedPreferences("Sala_newgz", 0).getString("gz", "").contains("1002^^"));
	}

	@Test
	public void idsTheEnterpriseWithdrewStayHiddenAfterAReload() throws Exception {
		open();
		backend.seed.setProperty("delid." + PHONE, "1001,");
		SalaMsgActivity list = open();
		assertEquals("[1002]", rows(list).toString());
		click(list, R.id.btnReg);
		Host.settle();
		assertEquals("[1002]", rows(list).toString());
		assertEquals("", SalaPrefs.getDelId(app));
	}

	@Test
	public void withdrawnIdsMatchOnlyWholeIds() throws Exception {
		open();
		backend.seed.setProperty("delid." + PHONE, "11001,1001,10020,");
		SalaMsgActivity list = open();
		assertEquals("[1002]", rows(list).toString());
		assertEquals("11001,10020,", SalaPrefs.getDelId(app));
	}

	/** A new message with text arrives; the user selects it and taps "工具", then "对比". */
	private SalaMsgActivity compareNewMessage(String text) throws Exception {
		send(3, "1003", "2019-6-5 10:00:00", text);
		SalaMsgActivity list = open();
		tap(list, 0);
		click(list, R.id.show_msg);
		click(list, R.id.compareBtn);
		return list;
	}

	@Test
	public void comparesUpToFourItemsAcrossTheMessages() throws Exception {
		SalaMsgActivity list = compareNewMessage("姓名:张三,部门:财务部,应发:6000,扣款:100,奖金:500,实发:5400");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.sala_msggd);
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			grid.performItemClick(null, i, i);
		}
		assertEquals("对比过滤不能多于4条", ShadowToast.getTextOfLatestToast());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("应发:6000.0,扣款:100.0,", compared(list, 0));
		assertEquals("应发:5200.0,", compared(list, 1));
	}

	/** The compare view's text of a row. */
	private static String compared(SalaMsgActivity list, int position) {
		View row = list.listView.getAdapter().getView(position, null, list.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_msg_edit).getVisibility());
		return ((TextView) row.findViewById(R.id.tv_no_info)).getText().toString();
	}

	@Test
	public void bannerRotatesTheContactItems() throws Exception {
		SalaMsgActivity list = open();
		assertEquals(2, list.bannerList.size());
		assertEquals("客服电话", list.bannerList.get(0).getName());
		// the first item shows at the start, the rotation moves on at once
		assertEquals("客服邮箱", list.bannerText.getText().toString());
		click(list, R.id.btnTtu);
		Host.settle();
		assertEquals(View.GONE, list.findViewById(R.id.bannerHint).getVisibility());
	}

	/** Selects the top message, taps "确认" and confirms it in the dialog: the name dialog asks. */
	private void confirmTopMessage() throws Exception {
		SalaMsgActivity list = open();
		tap(list, 0);
		click(list, R.id.btnFe);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	private static void typeName(String name) {
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.floating_name)).setText(name);
	}

	@Test
	public void confirmsReceiptWithTheNameTheUserTypes() throws Exception {
		confirmTopMessage();
		typeName("张三");
		press(DialogInterface.BUTTON_POSITIVE);
		Host.settle();
		assertEquals("确认工资信息成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[reply " + PHONE + " 1002$$2019/5/5 10:00:00$$姓名:张三,部门:财务部,应发:5200,实发:4680$$张三确认收到$$0]",
				backend.records.received.toString());
	}

	@Test
	public void openingAMessageShowsItsDetail() throws Exception {
		SalaMsgActivity list = open();
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 1, 1);
		Intent next = Host.settle();
		SalaReCallActivity detail = Robolectric.buildActivity(SalaReCallActivity.class, next).setup().get();
		assertEquals("1001", detail.profile.getID());
		assertEquals("张三", ((EditText) detail.findViewById(R.id.adv_name)).getText().toString());
		assertEquals("财务部", ((EditText) detail.findViewById(R.id.adv_depart)).getText().toString());
	}

	@Test
	public void fullWidthSeparatorsSplitTheMessageToo() throws Exception {
		send(3, "1003", "2019-6-5 10:00:00", "姓名：张三，部门：财务部，实发：5400");
		SalaMsgActivity list = open();
		View row = list.listView.getAdapter().getView(0, null, list.listView);
		assertEquals("姓名\r\n部门\r\n实发\r\n", ((TextView) row.findViewById(R.id.tv_msg_note)).getText().toString());
	}

	@Test
	public void selectionActionsRefuseTheWrongSelection() throws Exception {
		SalaMsgActivity list = open();
		click(list, R.id.copyBtn);
		assertEquals("请选择工资信息", ShadowToast.getTextOfLatestToast());
		click(list, R.id.deleteBtn);
		assertEquals("请选择工资信息", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(list).size());
		click(list, R.id.compareBtn);
		assertEquals("请至少选择一条工资信息", ShadowToast.getTextOfLatestToast());
		tap(list, 0, 1);
		click(list, R.id.btnReport);
		assertEquals("只能选择一条工资信息", ShadowToast.getTextOfLatestToast());
		click(list, R.id.btnFe);
		assertEquals("请选择一条工资信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void comparingNeedsAMessageOfSeveralItems() throws Exception {
		SalaMsgActivity list = compareNewMessage("实发:5400");
		assertEquals("对比数据过少或对比内容不符", ShadowToast.getTextOfLatestToast());
		assertFalse(list.compareMode);
	}

	@Test
	public void confirmingNeedsANameAndReportsALostServer() throws Exception {
		confirmTopMessage();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		typeName("张三");
		backend.stop();
		press(DialogInterface.BUTTON_POSITIVE);
		Host.settle();
		assertEquals("确认工资信息超时", ShadowToast.getTextOfLatestToast());
	}

	/** Runs the main looper until the share SDK's thread has answered (the target is recorded). */
	private Intent shared() throws InterruptedException {
		for (int i = 0; i < 100 && SalaPrefs.pendingContent != null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void sharesTheAppPageAndRecordsTheTarget() throws Exception {
		SalaMsgActivity list = open();
		click(list, R.id.btnFd);
		assertEquals(View.VISIBLE, list.findViewById(R.id.frame2).getVisibility());
		click(list, R.id.share_btn1);
		Intent sent = shared();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://127.0.0.1/share.html"));
		assertEquals("微信好友###", SalaPrefs.getRedContent(app));
	}

	@Test
	public void redPacketShareOnTheHomeScreen() throws Exception {
		SalaAcitvity home = home();
		Intent sent = null;
		for (int target : new int[] { R.id.sharedlg_qqzone, R.id.sharedlg_qq, R.id.sharedlg_qq }) {
			home.findViewById(R.id.sala_more_redbtn).performClick();
			home.findViewById(target).performClick();
			sent = shared();
		}
		assertEquals("com.tencent.mobileqq", sent.getPackage());
		assertEquals("QQ空间###QQ###", SalaPrefs.getRedContent(app));
	}
}
