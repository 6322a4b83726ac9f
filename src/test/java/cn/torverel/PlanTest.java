package cn.torverel;

import static cn.torverel.TipsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import cn.valvara.torverel.db.PlanDao;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bookkeeping screens 工资去哪 (SalaPlanActivity, SalaPlaningActivity) over plan.db. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
	private static final String PHONE = "13900000000";
	private static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;
	private ActivityController<SalaPlanActivity> screen;

	@Before
	public void setUp() throws Exception {
		backend = Host.addressed();
		SalaPrefs.setPhone(PHONE, app);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** The home screen's tab 工资去哪 opens the month view. */
	private SalaPlanActivity open() {
		SalaAcitvity home = Robolectric.buildActivity(SalaAcitvity.class).setup().get();
		shadowOf((ListView) home.findViewById(R.id.sala_main_list)).performItemClick(2);
		screen = Robolectric.buildActivity(SalaPlanActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		idle();
		return screen.get();
	}

	/** The record screen that the month view started; the month view is stopped behind it. */
	private SalaPlaningActivity planing() {
		Intent intent = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(SalaPlaningActivity.class.getName(), intent.getComponent().getClassName());
		screen.pause().stop();
		return Robolectric.buildActivity(SalaPlaningActivity.class, intent).setup().get();
	}

	/** Back in the month view after the record screen closed. */
	private SalaPlanActivity back(SalaPlaningActivity planing) {
		assertTrue(planing.isFinishing());
		screen.restart().resume();
		idle();
		return screen.get();
	}

	private static void press(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void insert(String date, String category, String flowType, String remark, String amount) {
		PlanDao dao = new PlanDao(app);
		dao.open();
		dao.insertPlan(date, category, flowType, remark, amount);
		dao.close();
	}

	/** The cloud panel (云存储) and one of its rows; whether the transfer ended with the toast. */
	private static boolean cloud(SalaPlanActivity plan, int row, String toast) throws Exception {
		press(plan, R.id.expense_row, row);
		Host.settle();
		return ShadowToast.showedToast(toast);
	}

	/** Row i of a list as its adapter draws it. */
	private static View row(SalaPlanActivity plan, int listId, int i) {
		ListView list = (ListView) plan.findViewById(listId);
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void addsRecordFromKeypadCategoryRemarkAndDate() {
		SalaPlanActivity plan = open();
		press(plan, R.id.income_row);
		SalaPlaningActivity planing = planing();
		press(planing, R.id.bt_num_1, R.id.bt_num_2, R.id.bt_dot, R.id.bt_num_5, R.id.planing_sel4, R.id.sala_planing_tb2);
		planing.inputField.setText("冬衣");
		press(planing, R.id.sala_planing_gaib2, R.id.sala_planing_tb1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		planing.datePicker.updateDate(Integer.parseInt(MONTH.substring(0, 4)), Integer.parseInt(MONTH.substring(5)) - 1, 1);
		planing.timePicker.setCurrentHour(8);
		planing.timePicker.setCurrentMinute(30);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(MONTH + "-01", planing.dateLabel.getText().toString());
		press(planing, R.id.bt_record);
		assertEquals("记录成功", ShadowToast.getTextOfLatestToast());

		plan = back(planing);
		assertEquals(1, plan.records.size());
		PlanRecord record = plan.records.get(0);
		assertArrayEquals(new Object[] { MONTH + "-01 8:30:00", "3", "-", "冬衣", 12.5 }, new Object[] {
				record.getTime(), record.getCategory(), record.getFlowType(), record.getRemark(), record.getAmount() });
		View row = row(plan, R.id.plan_list, 0);
		assertEquals("冬衣", text(row, R.id.item_amount_txt));
		assertEquals("-12.5", text(row, R.id.item_type_content_txt));
		assertEquals("12.5", plan.expenseText.getText().toString());
	}

	@Test
	public void keypadAndRecordRules() {
		press(open(), R.id.income_row);
		SalaPlaningActivity planing = planing();
		// no leading point, one point, two decimals at most; delete takes the last character
		press(planing, R.id.bt_dot, R.id.bt_num_7, R.id.bt_dot, R.id.bt_num_0, R.id.bt_dot, R.id.bt_num_5, R.id.bt_num_9,
				R.id.bt_num_3);
		assertEquals("7.05", planing.amountView.getText().toString());
		// income offers only its three categories: the chosen 交通 falls back to 其他, 服饰 can't be chosen
		press(planing, R.id.planing_sel5, R.id.title_textlay, R.id.planing_sel4);
		assertEquals("收入", planing.typeLabel.getText().toString());
		assertEquals(2, planing.selectedIndex);
		assertEquals(View.GONE, planing.dotImages[3].getVisibility());
		// a remark over 20 characters is refused and the old one kept
		press(planing, R.id.sala_planing_tb2);
		planing.inputField.setText("一二三四五六七八九十一二三四五六七八九十一");
		press(planing, R.id.sala_planing_gaib2);
		assertEquals("备注不能多于20个字", ShadowToast.getTextOfLatestToast());
		assertEquals("", planing.remark);
		// an empty amount is refused and nothing is stored
		press(planing, R.id.bt_del_plan, R.id.bt_del_plan, R.id.bt_del_plan, R.id.bt_del_plan, R.id.bt_del_plan,
				R.id.bt_record);
		assertEquals("请输入金钱数额", ShadowToast.getTextOfLatestToast());
		assertFalse(planing.isFinishing());
		// without a remark the category's name is stored in its place
		press(planing, R.id.bt_num_9, R.id.bt_record);
		SalaPlanActivity plan = back(planing);
		assertEquals("其他", plan.records.get(0).getRemark());
		assertEquals("+", plan.records.get(0).getFlowType());
		assertEquals("9.0", plan.incomeText.getText().toString());
	}

	@Test
	public void editsOnTapAndDeletesAfterConfirmedLongPress() {
		insert(MONTH + "-02 09:00:00", "1", "-", "午饭", "30");
		insert(MONTH + "-03 09:00:00", "2", "-", "书", "45");
		SalaPlanActivity plan = open();
		ListView list = (ListView) plan.findViewById(R.id.plan_list);
		assertEquals("书", plan.records.get(0).getRemark());

		shadowOf(list).performItemClick(1);
		SalaPlaningActivity planing = planing();
		assertEquals("30.0", planing.amountView.getText().toString());
		assertEquals("午饭", planing.remarkLabel.getText().toString());
		press(planing, R.id.bt_del_plan, R.id.bt_del_plan, R.id.bt_del_plan, R.id.bt_num_5, R.id.bt_record);
		plan = back(planing);
		assertEquals(2, plan.records.size());
		assertEquals(35.0, plan.records.get(1).getAmount(), 0);
		assertEquals("午饭", plan.records.get(1).getRemark());
		assertEquals("80.0", plan.expenseText.getText().toString());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请问是否确认删除记录?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, plan.records.size());
		assertEquals("午饭", plan.records.get(0).getRemark());
		assertEquals("35.0", plan.expenseText.getText().toString());
	}

	@Test
	public void monthTotalsCategorySharesAndAnotherMonth() {
		Calendar last = Calendar.getInstance();
		last.add(Calendar.MONTH, -1);
		String lastMonth = new SimpleDateFormat("yyyy-MM").format(last.getTime());
		insert(MONTH + "-05 12:00:00", "1", "-", "餐饮", "30");
		insert(MONTH + "-06 12:00:00", "2", "-", "购物", "60");
		insert(MONTH + "-07 12:00:00", "2", "-", "购物", "30");
		insert(MONTH + "-08 12:00:00", "0", "+", "工资", "1000");
		insert(lastMonth + "-28 12:00:00", "4", "-", "打车", "25");
		SalaPlanActivity plan = open();
		assertEquals(4, plan.records.size());
		assertEquals("1000.0", plan.incomeText.getText().toString());
		assertEquals("120.0", plan.expenseText.getText().toString());

		press(plan, R.id.next_month_row);
		assertEquals(View.VISIBLE, plan.summaryList.getVisibility());
		assertEquals(3, plan.summaries.size());
		String[][] expected = { { "支出类别", "购物 75%", "-90.0" }, { null, "餐饮 25%", "-30.0" },
				{ "收入类别", "工资 100%", "+1000.0" } };
		for (int i = 0; i < expected.length; i++) {
			View row = row(plan, R.id.plan_sum_list, i);
			assertEquals(expected[i][0] == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.item_layout2).getVisibility());
			if (expected[i][0] != null) {
				assertEquals(expected[i][0], text(row, R.id.item_title_txt2));
			}
			assertEquals(expected[i][1], text(row, R.id.item_percent_txt));
			assertEquals(expected[i][2], text(row, R.id.item_type_content_txt2));
		}

		press(plan, R.id.date_picker_row);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(lastMonth.substring(5), plan.monthText.getText().toString());
		assertEquals(1, plan.records.size());
		assertEquals("打车", plan.records.get(0).getRemark());
		assertEquals("0.0", plan.incomeText.getText().toString());
		assertEquals("25.0", plan.expenseText.getText().toString());
		assertEquals("交通 100%", text(row(plan, R.id.plan_sum_list, 0), R.id.item_percent_txt));
	}

	@Test
	public void backsUpPlanDbToTheServer() throws Exception {
		insert(MONTH + "-02 09:00:00", "1", "-", "午饭", "30");
		SalaPlanActivity plan = open();
		assertTrue(cloud(plan, R.id.export_row, "已保存到云端"));
		String path = "/gzFile/" + StringCodec.encodeHex(PHONE) + ".db";
		assertArrayEquals(Files.readAllBytes(app.getDatabasePath("plan.db").toPath()), backend.records.files.get(path));
		assertEquals(backend.url(path), app.getSharedPreferences("plan_up", 0).getString("downurl", null));
		TextView syncTime = (TextView) plan.findViewById(R.id.sync_time_text);
		assertTrue(syncTime.getText().toString().startsWith("最近一次云存时间:"));
		assertEquals(View.GONE, plan.syncProgress.getVisibility());
	}

	@Test
	public void backupWithoutServerFailsAndMayBeRetried() throws Exception {
		SalaPlanActivity plan = open();
		backend.stop();
		assertTrue(cloud(plan, R.id.export_row, "保存失败"));
		assertNull(app.getSharedPreferences("plan_up", 0).getString("downurl", null));
		assertEquals("暂无云存", ((TextView) plan.findViewById(R.id.sync_time_text)).getText().toString());
		assertFalse(SalaPrefs.offlineMode);
	}

	@Test
	public void restoresTheStoredPlanDb() throws Exception {
		insert(MONTH + "-02 09:00:00", "1", "-", "午饭", "30");
		backend.records.files.put("/gzFile/" + StringCodec.encodeHex(PHONE) + ".db",
				Files.readAllBytes(app.getDatabasePath("plan.db").toPath()));
		app.deleteDatabase("plan.db");
		insert(MONTH + "-04 09:00:00", "2", "-", "书", "45");
		SalaPlanActivity plan = open();
		assertEquals("书", plan.records.get(0).getRemark());

		assertTrue(cloud(plan, R.id.import_row, "同步完成"));
		assertEquals(1, plan.records.size());
		assertEquals("午饭", plan.records.get(0).getRemark());
		assertEquals("30.0", plan.expenseText.getText().toString());
	}

	@Test
	public void restoreWithoutBackupKeepsTheRecords() throws Exception {
		insert(MONTH + "-04 09:00:00", "2", "-", "书", "45");
		SalaPlanActivity plan = open();
		assertTrue(cloud(plan, R.id.import_row, "云端无备份"));
		assertEquals(1, plan.records.size());
		assertFalse(SalaPrefs.offlineMode);
	}
}
