package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valvara.torverel.db.SmsDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "银行记账神器": the received bank SMS, imported into kfsmsg.db by SmsImporter, as incomes and
 * expenses. The totals are those of a tab: all records, the expenses, the incomes or a chosen
 * period (viewMode 1 to 4). A total opens the filter results, the list of its records, where the
 * action button ("过滤条件") opens a panel to filter by bank and type (filterType 1 incomes, 2
 * expenses, 3 all). With the auto switch on, the SMS are imported each time the screen opens.
 */
public class tallyActivity extends Activity {
	/** "导入短信" with the totals, "过滤条件" in the filter results. */
	Button actionButton;
	/** The tabs and totals. */
	View topBar;
	/** The filter results, shown instead of the tabs and totals. */
	View filterBar;
	/** The filter panel over the list. */
	View sortLayout;
	/** The auto-import switch of the import dialog. */
	ImageView statusImage;
	/** The bank chosen in the filter panel ("全部" for every bank). */
	TextView incomeCountText;
	/** The type chosen in the filter panel (收入, 支出 or 全部). */
	TextView expenseCountText;
	private Button incomeTotal;
	private Button expenseTotal;

	BaseAdapter bankAdapter;
	BaseAdapter recordAdapter;
	/** "全部" and then each bank that has records. */
	List<String> bankNames = new ArrayList<String>();
	Map<String, Integer> bankIconMap = new HashMap<String, Integer>();
	private ArrayList<TallyRecord> records = new ArrayList<TallyRecord>();
	ArrayList<TallyRecord> filteredRecords = new ArrayList<TallyRecord>();
	/** Marked list positions, as strings. */
	HashMap<String, String> viewCache = new HashMap<String, String>();

	Dialog bankPickerDialog;
	Dialog customTimeDialog;
	Dialog smsImportDialog;
	ProgressDialog exportProgress;
	ProgressDialog readProgress;

	DatePicker startDatePicker;
	DatePicker endDatePicker;
	/** The chosen period, "yyyy-MM-dd"; null shows every day. */
	String startDate;
	String endDate;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	int filterType = 0;
	/** The pending type of the filter panel, applied by its "确定". */
	int selectedIndex = 0;
	int viewMode = 1;
	Handler handler = new Handler();

	private static final String[] BANKS = { "【中国银行】", "[中国银行]", "[招商银行]", "【工商银行】",
			"【中国平安】", "【中国农业银行】", "【交通银行】", "【广发银行】", "【民生银行】", "【广东邮政】", "[建设银行]" };
	private static final int[] BANK_ICONS = { R.drawable.bank_zhongguo, R.drawable.bank_zhongguo,
			R.drawable.bank_zhaoshang, R.drawable.bank_gongshang, R.drawable.bank_pingan,
			R.drawable.bank_nongye, R.drawable.bank_jiaotong, R.drawable.bank_guangfa,
			R.drawable.bank_minsheng, R.drawable.bank_youzheng, R.drawable.bank_jianshe };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tally);
		for (int i = 0; i < BANKS.length; i++) {
			bankIconMap.put(BANKS[i], BANK_ICONS[i]);
		}
		findViewById(R.id.tally_back).setOnClickListener(new FilterButtonListener(this));
		actionButton = (Button) findViewById(R.id.tally_action);
		actionButton.setOnClickListener(new ImportOrBackListener(this));
		topBar = findViewById(R.id.tally_top_bar);
		int[] tabs = { R.id.filter_all_layout, R.id.filter_expense_layout,
				R.id.filter_income_layout, R.id.filter_period_layout };
		for (int tab : tabs) {
			findViewById(tab).setOnClickListener(new FilterTabListener(this));
		}
		filterBar = findViewById(R.id.tally_filter_bar);
		filterBar.setOnClickListener(new NoopClickListenerTwo(this));
		incomeTotal = (Button) findViewById(R.id.tally_income);
		incomeTotal.setOnClickListener(new ModeOneClickListener(this));
		expenseTotal = (Button) findViewById(R.id.tally_expense);
		expenseTotal.setOnClickListener(new ModeTwoClickListener(this));
		ListView recordList = (ListView) findViewById(R.id.tally_list);
		recordAdapter = new RecordListAdapter(this);
		recordList.setAdapter(recordAdapter);
		recordList.setOnItemClickListener(new SelectionToggleListener(this));
		findViewById(R.id.tally_export).setOnClickListener(new ExportExcelListener(this));

		sortLayout = findViewById(R.id.tally_sort_layout);
		sortLayout.setOnClickListener(new NoopClickListenerOne(this));
		incomeCountText = (TextView) findViewById(R.id.tally_bank_text);
		expenseCountText = (TextView) findViewById(R.id.tally_type_text);
		findViewById(R.id.tally_bank_row).setOnClickListener(new BankPickerButtonListener(this));
		findViewById(R.id.tally_type_row).setOnClickListener(new TypeToggleListener(this));
		findViewById(R.id.tally_apply).setOnClickListener(new ApplyFilterListener(this));
		findViewById(R.id.tally_clear).setOnClickListener(new ClearFilterListener(this));

		ListView bankList = new ListView(this);
		bankAdapter = new StringListAdapter2(this);
		bankList.setAdapter(bankAdapter);
		bankList.setOnItemClickListener(new BankPickerItemListener(this));
		bankPickerDialog = new AlertDialog.Builder(this).setTitle("选择银行").setView(bankList)
				.create();

		View period = LayoutInflater.from(this).inflate(R.layout.tally_period, null);
		startDatePicker = (DatePicker) period.findViewById(R.id.tally_start_date);
		endDatePicker = (DatePicker) period.findViewById(R.id.tally_end_date);
		customTimeDialog = new AlertDialog.Builder(this).setTitle("选择时段").setView(period)
				.setPositiveButton("确定", new DateRangeConfirmListener(this))
				.setNegativeButton("取消", null).create();

		View autoImport = LayoutInflater.from(this).inflate(R.layout.tally_import, null);
		statusImage = (ImageView) autoImport.findViewById(R.id.tally_auto_image);
		autoImport.findViewById(R.id.tally_auto_row).setOnClickListener(
				new SwitchClickListener(this));
		smsImportDialog = new AlertDialog.Builder(this).setTitle("导入短信").setView(autoImport)
				.setPositiveButton("导入", new LoadingDialogListener(this))
				.setNegativeButton("取消", null).create();

		exportProgress = ProgressDialogFactory.createProgressDialog(this, "导出Excel",
				"正在生成Excel表格,请稍后...");
		readProgress = ProgressDialogFactory.createProgressDialog(this, "导入短信",
				"正在读取银行短信,请稍后...");

		new SyncConfigThread(this).start();
		loadRecords();
		updateModeChecks();
		if (SmsUtil.isAutoEnabled(getApplicationContext())) {
			// The import runs as if the import dialog had been confirmed.
			new LoadingDialogListener(this).onClick(smsImportDialog, 0);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SalaPrefs.handleLaunch(this);
	}

	/**
	 * Runs on RefreshThread: imports the received bank SMS, then reloads the list on the UI
	 * thread.
	 */
	final void syncData() {
		SmsImporter.importSms(getApplicationContext());
		handler.post(new RefreshRunnable3(this));
	}

	/**
	 * Reads the stored records, newest first, collects their banks for the bank picker and shows
	 * them.
	 */
	final void loadRecords() {
		records.clear();
		bankNames.clear();
		bankNames.add("全部");
		SmsDao smsDao = new SmsDao(getApplicationContext());
		smsDao.open();
		Cursor cursor = smsDao.querySmsAll();
		while (cursor.moveToNext()) {
			TallyRecord record = new TallyRecord(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5));
			records.add(record);
			if (!bankNames.contains(record.getBankName())) {
				bankNames.add(record.getBankName());
			}
		}
		cursor.close();
		smsDao.close();
		refreshRecords();
	}

	/**
	 * Shows the income and expense totals of the current tab.
	 */
	final void refreshRecords() {
		double income = 0;
		double expense = 0;
		for (TallyRecord record : records) {
			if (inTab(record)) {
				if (record.getSign().equals("+")) {
					income += Double.parseDouble(record.getAmount());
				} else {
					expense += Double.parseDouble(record.getAmount());
				}
			}
		}
		incomeTotal.setText("收入 " + String.format("%.2f", income));
		expenseTotal.setText("支出 " + String.format("%.2f", expense));
	}

	/**
	 * Lists the records of the current tab that pass the filter type (1 incomes, 2 expenses, other
	 * values both) and, unless bank is null, the bank. The marks are cleared.
	 */
	final void reloadData(String bank) {
		filteredRecords.clear();
		viewCache.clear();
		for (TallyRecord record : records) {
			if (inTab(record) && !(filterType == 1 && record.getSign().equals("-"))
					&& !(filterType == 2 && record.getSign().equals("+"))
					&& (bank == null || bank.equals(record.getBankName()))) {
				filteredRecords.add(record);
			}
		}
		recordAdapter.notifyDataSetChanged();
	}

	/**
	 * Whether the record belongs to the tab of viewMode: 1 all, 2 the expenses, 3 the incomes, 4
	 * the days from startDate to endDate (all days while they are null).
	 */
	private boolean inTab(TallyRecord record) {
		if (viewMode == 2) {
			return record.getSign().equals("-");
		} else if (viewMode == 3) {
			return record.getSign().equals("+");
		} else if (viewMode == 4 && startDate != null) {
			return record.getDate().compareTo(startDate) >= 0
					&& record.getDate().compareTo(endDate) <= 0;
		}
		return true;
	}

	/**
	 * Shows the filter results: the record list replaces the totals and the action button opens
	 * the filter panel.
	 */
	static void applyFilter(tallyActivity activity, String bank) {
		activity.topBar.setVisibility(View.GONE);
		activity.filterBar.setVisibility(View.VISIBLE);
		activity.actionButton.setText("过滤条件");
		activity.actionButton.setVisibility(View.VISIBLE);
		activity.reloadData(bank);
	}

	/**
	 * Highlights the tab of viewMode.
	 */
	final void updateModeChecks() {
		int[] tabs = { R.id.filter_all_layout, R.id.filter_expense_layout,
				R.id.filter_income_layout, R.id.filter_period_layout };
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = (TextView) findViewById(tabs[i]);
			tab.setBackgroundColor(viewMode == i + 1 ? 0xff409bf8 : 0xfff8f8f8);
			tab.setTextColor(viewMode == i + 1 ? Color.WHITE : Color.BLACK);
		}
	}

	/**
	 * Shows the auto-import switch in its current state.
	 */
	final void prepareSmsImportDialog() {
		statusImage.setBackgroundResource(SmsUtil.isAutoEnabled(getApplicationContext())
				? R.drawable.on : R.drawable.off);
	}
}
