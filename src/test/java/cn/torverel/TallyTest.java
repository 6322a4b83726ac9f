package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import cn.valvara.torverel.db.SmsDao;
import device.SmsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bank-SMS bookkeeping screen 银行记账神器 (tallyActivity). */
@RunWith(RobolectricTestRunner.class)
public class TallyTest {
	private static final String ICBC_OUT = "【工商银行】您尾号1234卡12月5日10:00网上银行支出1,234.56元，余额5,000.00元。";
	private static final String CMB_IN = "[招商银行]您账户1234于12月05日10:00入账工资，人民币5000.00元，余额8000.00元";
	private static final String CMB_OUT = "[招商银行]您账户1234于12月06日消费88.00元，余额7912.00元";
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Host.addressed();
		Robolectric.setupContentProvider(SmsStore.class, "sms");
		// a new app process: the keywords are read again from the settings
		SmsAmountExtractor.keywordList = null;
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** A received SMS in the phone's inbox at "yyyy-MM-dd HH:mm". */
	private void sms(String time, String body) throws Exception {
		ContentValues values = new ContentValues();
		values.put("address", "95588");
		values.put("body", body);
		values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	/** The home screen's menu entry 银行记账神器 opens the screen, which reads its settings. */
	private tallyActivity open() throws Exception {
		SalaAcitvity home = Robolectric.buildActivity(SalaAcitvity.class).setup().get();
		ListView menu = (ListView) home.findViewById(R.id.sala_more_list);
		shadowOf(menu).performItemClick(home.menuItems.indexOf("银行记账神器"));
		tallyActivity tally = Robolectric.buildActivity(tallyActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		Host.settle();
		return tally;
	}

	/** The screen opened after these SMS (time, body, time, body…) came, and 导入短信 done. */
	private tallyActivity imported(String... sms) throws Exception {
		for (int i = 0; i < sms.length; i += 2) {
			sms(sms[i], sms[i + 1]);
		}
		tallyActivity tally = open();
		importSms(tally);
		return tally;
	}

	/** 导入短信 and the import dialog's 导入. */
	private static void importSms(tallyActivity tally) throws Exception {
		tally.actionButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
	}

	private static void click(tallyActivity tally, int... ids) {
		for (int id : ids) {
			tally.findViewById(id).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> listed(tallyActivity tally) {
		List<String> rows = new ArrayList<String>();
		for (TallyRecord record : tally.filteredRecords) {
			rows.add(record.getBankName() + record.getSign() + record.getAmount());
		}
		return rows;
	}

	private static String text(tallyActivity tally, int id) {
		return ((TextView) tally.findViewById(id)).getText().toString();
	}

	@Test
	public void readsBanksAndKeywordsFromTheServer() throws Exception {
		open();
		SharedPreferences pom = app.getSharedPreferences("Sys_pom", 0);
		// the server's list, not the built-in one (which ends in 【支付宝】)
		assertTrue(pom.getString("banklist", "").endsWith("【广东邮政】###[建设银行]###"));
		assertEquals("转入###存入###工资###消费###转出###支出###", pom.getString("list", null));
		assertEquals("+", pom.getString("工资", null));
		assertEquals("-", pom.getString("消费", null));
	}

	@Test
	public void withoutServerTheBuiltInBankListStillImports() throws Exception {
		backend.stop();
		sms("2024-12-05 10:00", "【支付宝】您的账户于12月5日支付给您300.00元，请查收。");
		tallyActivity tally = open();
		assertTrue(app.getSharedPreferences("Sys_pom", 0).getAll().isEmpty());
		importSms(tally);
		assertEquals("收入 300.00", text(tally, R.id.tally_income));
	}

	@Test
	public void importsBankSmsAndListsThem() throws Exception {
		tallyActivity tally = imported("2024-12-05 10:00", ICBC_OUT, "2024-12-05 11:00", CMB_IN,
				"2024-12-05 12:00", "【快递】您的包裹已到，取件码1234，运费12.00元。");
		assertEquals("收入 5000.00", text(tally, R.id.tally_income));
		assertEquals("支出 1234.56", text(tally, R.id.tally_expense));

		click(tally, R.id.tally_income);
		assertEquals(View.VISIBLE, tally.filterBar.getVisibility());
		assertEquals("过滤条件", tally.actionButton.getText().toString());
		assertEquals(Arrays.asList("[招商银行]+5000.00"), listed(tally));
		ListView list = (ListView) tally.findViewById(R.id.tally_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("招商银行", ((TextView) row.findViewById(R.id.list_name)).getText().toString());
		assertEquals("2024-12-05 11:00:00", ((TextView) row.findViewById(R.id.list_time)).getText().toString());
	}

	@Test
	public void extractsBankSignAndAmountFromMessageForms() throws Exception {
		sms("2024-12-04 10:00", "[招商银行]您账户1234于12月04日消费66.00元");
		sms("2024-12-05 10:00", ICBC_OUT);
		sms("2024-12-06 10:00", "【工商银行】您尾号1234卡12月6日ATM取款500元，余额4,500.00元。");
		sms("2024-12-07 10:00", CMB_IN);
		sms("2024-12-08 10:00", "【中国平安】尊敬的客户，您尾号1234的账户于12月8日有100.00元款项转入。");
		sms("2024-12-09 10:00", "【中国农业银行】您尾号1234账户12月09日完成代付交易人民币-200.50，余额1000.00。");
		sms("2024-12-10 10:00", "【工商银行】您的验证码为123456，转入100.00元时使用。");
		sms("2024-12-11 10:00", "【某商城】您的订单已支付100.00元。");
		open();
		SmsImporter.importSms(app);
		// a second import stores nothing twice
		SmsImporter.importSms(app);
		SmsDao dao = new SmsDao(app);
		dao.open();
		Cursor cursor = dao.querySmsAll();
		List<String> stored = new ArrayList<String>();
		while (cursor.moveToNext()) {
			stored.add(cursor.getString(0) + " " + cursor.getString(3) + cursor.getString(2) + cursor.getString(5));
		}
		cursor.close();
		dao.close();
		assertEquals(Arrays.asList("2024-12-09 【中国农业银行】-200.50", "2024-12-08 【中国平安】+100.00",
				"2024-12-07 [招商银行]+5000.00", "2024-12-06 【工商银行】-500", "2024-12-05 【工商银行】-1234.56",
				"2024-12-04 [招商银行]-66.00"), stored);
	}

	@Test
	public void filtersByBankAndTypeAndClears() throws Exception {
		tallyActivity tally = imported("2024-12-05 10:00", ICBC_OUT, "2024-12-05 11:00", CMB_IN, "2024-12-06 10:00", CMB_OUT);
		click(tally, R.id.tally_expense);
		assertEquals(Arrays.asList("[招商银行]-88.00", "【工商银行】-1234.56"), listed(tally));

		click(tally, R.id.tally_action, R.id.tally_bank_row);
		ListView banks = (ListView) shadowOf((AlertDialog) tally.bankPickerDialog).getView();
		shadowOf(banks).performItemClick(tally.bankNames.indexOf("[招商银行]"));
		// the type goes from 支出 to 全部
		click(tally, R.id.tally_type_row);
		assertEquals("全部", text(tally, R.id.tally_type_text));
		click(tally, R.id.tally_apply);
		assertEquals(View.GONE, tally.sortLayout.getVisibility());
		assertEquals(Arrays.asList("[招商银行]-88.00", "[招商银行]+5000.00"), listed(tally));

		// back to the totals clears the filter: the expenses of every bank again
		click(tally, R.id.tally_back);
		assertEquals(View.VISIBLE, tally.topBar.getVisibility());
		assertEquals("全部", text(tally, R.id.tally_bank_text));
		click(tally, R.id.tally_expense);
		assertEquals(Arrays.asList("[招商银行]-88.00", "【工商银行】-1234.56"), listed(tally));
	}

	@Test
	public void periodFilterKeepsTheDaysFromStartToEnd() throws Exception {
		tallyActivity tally = imported("2024-12-01 10:00", CMB_IN, "2024-12-05 10:00", ICBC_OUT, "2024-12-09 10:00", CMB_OUT);
		click(tally, R.id.filter_period_layout);
		AlertDialog period = (AlertDialog) tally.customTimeDialog;
		assertTrue(period.isShowing());
		tally.startDatePicker.updateDate(2024, 11, 5);
		tally.endDatePicker.updateDate(2024, 11, 9);
		period.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收入 0.00", text(tally, R.id.tally_income));
		assertEquals("支出 1322.56", text(tally, R.id.tally_expense));
		click(tally, R.id.tally_expense);
		assertEquals(Arrays.asList("[招商银行]-88.00", "【工商银行】-1234.56"), listed(tally));

		// a start after the end shows every day
		click(tally, R.id.tally_back, R.id.filter_period_layout);
		tally.startDatePicker.updateDate(2024, 11, 9);
		tally.endDatePicker.updateDate(2024, 11, 1);
		period.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收入 5000.00", text(tally, R.id.tally_income));
	}

	@Test
	public void autoImportSwitchIsKeptAndImportsOnOpening() throws Exception {
		tallyActivity tally = open();
		tally.actionButton.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View row = shadowOf(dialog).getView().findViewById(R.id.tally_auto_row);
		row.performClick();
		assertTrue(SmsUtil.isAutoEnabled(app));
		assertEquals(R.drawable.on, shadowOf(tally.statusImage.getBackground()).getCreatedFromResId());
		row.performClick();
		assertFalse(SmsUtil.isAutoEnabled(app));
		assertEquals(R.drawable.off, shadowOf(tally.statusImage.getBackground()).getCreatedFromResId());
		row.performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(View.GONE, tally.actionButton.getVisibility());

		sms("2024-12-05 11:00", CMB_IN);
		tally = open();
		assertEquals("收入 5000.00", text(tally, R.id.tally_income));
		assertEquals(View.GONE, tally.actionButton.getVisibility());
	}

	@Test
	public void exportGoesTheWayTheCodeWritesIt() throws Exception {
		tallyActivity tally = open();
		click(tally, R.id.tally_income, R.id.tally_export);
		assertTrue(ShadowToast.showedToast("数据暂无,无法生成Excel表格"));

		sms("2024-12-05 11:00", CMB_IN);
		click(tally, R.id.tally_back);
		importSms(tally);
		click(tally, R.id.tally_income, R.id.tally_export);
		Host.settle();
		assertTrue(ShadowToast.showedToast("export failed,create file failed in sdcard"));
		assertFalse(tally.exportProgress.isShowing());
	}
}
