/*
 * Monthly income and expense screen for the month held in year and month. Each onStart calls
 * loadData, which queries PlanDao for that month's records. It totals "+" amounts as income and
 * all others as expense, and groups amounts by category into summaries. Totals reach the views
 * through UpdateCountRunnable posted on handler, while refreshAdapters connects the records and
 * summaries lists to the two ListViews. showDatePicker opens a year-month dialog whose
 * PlanDateSetListener receives this activity, and updateUploadProgress turns byte counts stored in
 * "plan_up" into progress bar steps. A broadcast receiver registered in onCreate is unregistered
 * in onDestroy.
 */
package cn.torverel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valvara.torverel.db.PlanDao;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class SalaPlanActivity extends Activity {

	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 标题
	 */
	private TextView titleText;
	
	/**
	 * 日期控制行
	 */
	private RelativeLayout datePickerRow;
	TextView yearText;
	TextView monthText;
	
	/**
	 * 收入支出总数文本
	 */
	TextView incomeText;
	TextView expenseText;
	
	/**
	 * 统计字样行
	 */
	TextView chartText;
	
	/**
	 * 收入支出行
	 */
	private LinearLayout incomeRow;
	private LinearLayout expenseRow;
	
	/**
	 * 上一月，图表，下一月 行
	 */
	private RelativeLayout prevMonthRow;
	RelativeLayout chartRow;
	private RelativeLayout nextMonthRow;
	
	/**
	 * 明细字样行
	 */
	RelativeLayout detailRow;
	TextView detailText;
	/**
	 * 明细列表
	 */
	ListView recordList;
	
	/**
	 * 汇总列表
	 */
	ListView summaryList;
	
	/**
	 * 云存储行
	 */
	RelativeLayout uploadRow;
	private TextView syncTimeText;
	private ImageView arrowIcon;
	
	
	/**
	 * 云存储行
	 */
	private RelativeLayout exportRow;
	private RelativeLayout importRow;
	
	/**
	 * 同步进度条
	 */
	ProgressBar syncProgress;
	
	private MonthDateUtil dateUtils;
	
	private boolean needsImport = false;

	/**
	 * Strings taken from a "yyyy-MM-01" format, so month is zero-padded, for example "03";
	 * loadData and showDatePicker rebuild dates from them.
	 */
	String year;
	String month;
	
	/**
	 * Reset and recomputed on every loadData; each category's share is divided by these totals.
	 */
	double totalOut = 0.0;
	double totalIn = 0.0;
	
	/**
	 * Byte counts read from the "plan_up" preferences in updateUploadProgress.
	 */
	long maxSize;
	long currentSize;
	
	ArrayList<PlanRecord> records;
	ArrayList<CategorySummary> summaries;
	
	File dataFile ;
	
	/**
	 * Created while the activity is being constructed, so runnables posted here run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	private PlanListAdapter recordAdapter; 
	private CategoryListAdapter summaryAdapter;
	
	boolean dataFileExists = false;
	
	public static String formatNow(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		return sdf.format(new Date());
	}
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and returns the day of month plus the weekday name in the
	 * default locale, such as "05日-" followed by the weekday; returns null when parsing fails.
	 */
	public static String formatDayLabel(String day){
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day);
		} catch (ParseException e) {
			Log.e("KFT", "err", e);
		}
		if(date!=null){
			return new SimpleDateFormat("dd日-E").format(date);
		}else{
			return null;
		}
	}
	/**
	 * For example category "food" with type "-" gives "btype:-type:food".
	 */
	private static String buildKey(String category,String type){
		return "btype:"+type+"type:"+category;
	}
	
	/**
	 * Returns null and logs when the text is not "yyyy-MM".
	 */
	private static Date parseMonth(String month){
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM").parse(month);
		} catch (ParseException e) {
			Log.e("KFT", "err", e);
		}
		return date;
	}

	/**
	 * Returns "" when the date is null or formatting throws, never null.
	 */
	public static String formatDate(Date d,String formatStr){
		String dateStr = "";
		if(d!=null){
			try{
			dateStr = new SimpleDateFormat(formatStr).format(d);
			}catch(Exception e){
				Log.e("KFS", "err", e);
			}
		}
		return dateStr;
	}
	
	/**
	 * 根据已上传大小与总大小更新云存进度条
	 */
	static void updateUploadProgress(SalaPlanActivity activity, boolean finished, String result){
		// Only the result "1" updates the bar; any other result is just logged.
		if(result.equals("1")){
			try{
				SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("plan_up", Context.MODE_PRIVATE);
				activity.maxSize = Long.parseLong(sp.getString("maxsize", "0"));
				activity.currentSize = Long.parseLong(sp.getString("minsize", "0"));
				// With currentSize 512 and maxSize 2048 this gives 25; with both at 0 the float
				// division yields NaN, which casts to 0.
				int percent = (int)((float)activity.currentSize / activity.maxSize * 100.0F);
				// A 0 percent is shown as 1 so the bar visibly starts, and 100 is held at 99 until
				// finished; a finished 100 resets the bar to 0 and clears currentSize.
				if(percent == 0){
					activity.syncProgress.setProgress(1);
				}else if(!finished && percent == 100){
					activity.syncProgress.setProgress(99);
				}else{
					activity.syncProgress.setProgress(percent);
					if(percent == 100){
						try{
							activity.syncProgress.setProgress(0);
							activity.currentSize = 0L;
						}catch(Exception e){}
					}
				}
			}catch(Exception e){
				Log.e("CS_Send", "err", e);
			}
		}else{
			try{
				Log.d("CS_Send", "发送失败");
			}catch(Exception e){}
		}
	}
	
	final void loadData(){
		// The database file's existence is recorded in dataFileExists before querying.
		PlanDao pd = new PlanDao(this.getApplicationContext());
		pd.open();
		final String path = pd.getDbPath();
		Log.d("sala","path:"+path);
		dataFile = new File(path);
		if(SalaPlanActivity.this.dataFile.exists()){
			Log.d("sala","file:true");
			dataFileExists = true;
		}else{
			Log.d("sala","file:false");
			dataFileExists = false;
		}
		// Bounds come from dateUtils for the first day of the selected month and the first day of
		// the next month.
		Cursor cursor = pd.queryPlanByDateRange(dateUtils.firstDayOfMonth(year+"-"+month+"-01"), dateUtils.firstDayOfNextMonth(year+"-"+month+"-01"));
		// Lists are cleared in place so the same objects stay in these fields across reloads.
		if(records!=null){
			records.clear();
		}else{
			records = new ArrayList();
		}
		totalIn = 0.0;
		totalOut = 0.0;
		while(cursor.moveToNext()){
			// Column 2 holds the flow sign and column 4 the amount; only "+" counts as income, and
			// every other value counts as expense.
			records.add(new PlanRecord(cursor.getString(5),cursor.getString(0), cursor.getString(3), cursor.getString(1), cursor.getString(2), cursor.getDouble(4)));
			if(cursor.getString(2).equals("+")){
				totalIn += cursor.getDouble(4);
			}else{
				totalOut += cursor.getDouble(4);
			}
		}
		cursor.close();
		pd.close();
		if(summaries!=null){
			summaries.clear();
		}else{
			summaries = new ArrayList();
		}
		Log.d("KFS", "获得的总数in:"+totalIn);
		Log.d("KFS", "获得的总数out:"+totalOut);
		
		//跑在UI线程上
		handler.post(new UpdateCountRunnable(this));


		if(records!=null && records.size()>0){
			// One category-to-sum map per sign; two "-" records of 10 and 15 in the same category
			// add up to 25.
			HashMap<String,Double> min = new HashMap();
			HashMap mout = new HashMap();
			HashMap types = new HashMap();
			types.put("-", mout);
			types.put("+", min);
			for(int i=0;i<records.size();i++){
				PlanRecord sr = records.get(i);
				HashMap m = (HashMap) types.get(sr.getFlowType());
				Double sum;
				if(m.get(sr.getCategory())!=null){
					sum = (Double)m.get(sr.getCategory()) + sr.getAmount();
				}else{
					sum = sr.getAmount();
				}
				m.put(sr.getCategory(), sum);
			}
			HashMap<String, Double> mo = (HashMap<String, Double>) types.get("-");
			HashMap<String, Double> mi = (HashMap<String, Double>) types.get("+");
			if(mo.size()>0){
				ArrayList sums = new ArrayList();
				Set<String> cs = mo.keySet();
				for(String c: cs){
					Double v = mo.get(c);
					// The share is the category sum over the expense total, for example 25 out of
					// 100 gives 0.25.
					CategorySummary ms = new CategorySummary(c, buildKey(c, "-"), "-", v/totalOut,v);
					sums.add(ms);
				}
				// Each sign's groups are ordered by ScoreComparator, then appended, expense groups
				// first and income groups after.
				CategorySummary[] sas = new CategorySummary[sums.size()];
				sums.toArray(sas);
				Arrays.sort(sas, new ScoreComparator());
				for(CategorySummary summary : sas){
					summaries.add(summary);
				}
			}
			if(mi.size()>0){
				ArrayList sums = new ArrayList();
				Set<String> cs = mi.keySet();
				for(String c: cs){
					Double v = mi.get(c);
					CategorySummary ms = new CategorySummary(c, buildKey(c, "+"), "+", v/totalIn,v);
					sums.add(ms);
				}
				CategorySummary[] sas = new CategorySummary[sums.size()];
				sums.toArray(sas);
				Arrays.sort(sas, new ScoreComparator());
				for(CategorySummary summary : sas){
					summaries.add(summary);
				}
			}
		}
		// Runs after both lists are rebuilt so the adapters see the new contents.
		refreshAdapters();
	}
	
	
	/**
	 * The first call creates each adapter with this activity and attaches it; later calls only
	 * notify, because the same lists are reused.
	 */
	final void refreshAdapters(){
		if(recordAdapter!=null){
			recordAdapter.notifyDataSetChanged();
		}else{
			recordAdapter = new PlanListAdapter(this);
			this.recordList.setAdapter(recordAdapter);
		}
		if(summaryAdapter!=null){
			summaryAdapter.notifyDataSetChanged();
		}else{
			summaryAdapter = new CategoryListAdapter(this);
			summaryList.setAdapter(summaryAdapter);
		}
	}
	
	final void updateSyncTime(){
		SharedPreferences sp = this.getSharedPreferences("plan_up", Context.MODE_PRIVATE);
		// The stored time is prefixed with a label; the default "暂无云存" is shown as is.
		String ts = sp.getString("time", "暂无云存");
		if(ts.equals("暂无云存")){
			syncTimeText.setText(ts);
		}else{
			syncTimeText.setText("最近一次云存时间:"+ts);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan);
		// When set, default records from the default_plan string resource are inserted before any
		// views load.
		if(needsImport){
			final String r = this.getString(R.string.default_plan);
			// Records are separated by "%%", and each is split on "###" into five fields passed in
			// order to insertPlan.
			String[] rs = r.split("%%");
			PlanDao pd = new PlanDao(this.getApplicationContext());
			pd.open();
			for(String ts : rs){
				String ps[] = ts.split("###");
				pd.insertPlan(ps[0], ps[1], ps[2], ps[3], ps[4]);
			}
			pd.close();
		}
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new FinishClickListener(this));
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("工资去哪");
		
		datePickerRow = (RelativeLayout)findViewById(R.id.date_picker_row);
		yearText = (TextView)findViewById(R.id.year_text);
		monthText = (TextView)findViewById(R.id.month_text);
		
		incomeText = (TextView)findViewById(R.id.income_text);
		expenseText = (TextView)findViewById(R.id.expense_text);
		
		incomeRow = (LinearLayout)findViewById(R.id.income_row);
		expenseRow = (LinearLayout)findViewById(R.id.expense_row);
		
		prevMonthRow = (RelativeLayout)findViewById(R.id.prev_month_row);
		chartRow = (RelativeLayout)findViewById(R.id.chart_row);
		chartText = (TextView)findViewById(R.id.chart_text);
		nextMonthRow = (RelativeLayout)findViewById(R.id.next_month_row);
		
		detailRow = (RelativeLayout)findViewById(R.id.detail_row);
		detailText = (TextView)findViewById(R.id.detail_text);
		recordList = (ListView)findViewById(R.id.plan_list);
		summaryList = (ListView)findViewById(R.id.plan_sum_list);
		
		uploadRow = (RelativeLayout)findViewById(R.id.upload_row);
		arrowIcon = (ImageView)findViewById(R.id.arrow_icon);
		exportRow = (RelativeLayout)findViewById(R.id.export_row);
		importRow = (RelativeLayout)findViewById(R.id.import_row);
			
		syncTimeText = (TextView)findViewById(R.id.sync_time_text);
		syncProgress = (ProgressBar)findViewById(R.id.sync_progress);
		updateSyncTime();
		
		// Listens for the "com.android.flypigeon.hasMsgUpdated" broadcast; the receiver is
		// released in onDestroy.
		messageReceiver=new PlanUpdateReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.android.flypigeon.hasMsgUpdated");
		registerReceiver(messageReceiver, filter);
		
		dateUtils = new MonthDateUtil();
		
		// The day is fixed at 01, so splitting on "-" yields the current year and month.
		String[] defaultDates = new SimpleDateFormat("yyyy-MM-01").format(new Date()).split("-");
		year = defaultDates[0];
		month = defaultDates[1];
		yearText.setText(year+"年");
		monthText.setText(month);
		
		prevMonthRow.setOnClickListener(new ShowTabOneListener(this));
		nextMonthRow.setOnClickListener(new ShowTabTwoListener(this));
		incomeRow.setOnClickListener(new AddPlanClickListener(this));
		expenseRow.setOnClickListener(new FadeInClickListener(this));
		arrowIcon.setOnClickListener(new FadeOutClickListener(this));
		datePickerRow.setOnClickListener(new RefreshClickListener3(this));
		recordList.setOnItemClickListener(new PlanItemClickListener(this));
		recordList.setOnItemLongClickListener(new PlanItemLongClickListener(this));
		uploadRow.setOnClickListener(new NoopClickListener(this));
		exportRow.setOnClickListener(new UploadClickListener(this));
		importRow.setOnClickListener(new PlanSyncClickListener(this));
	}
	
	/**
	 * Builds a Calendar from the selected year and month, so the day passed to the dialog is 1.
	 */
	public final void showDatePicker(){
		Calendar calendar = Calendar.getInstance();
		Date d = parseMonth(year+"-"+month);
		calendar.setTime(d);
		YearMonthDatePickerDialog dpd = new YearMonthDatePickerDialog(this,
		          new PlanDateSetListener(this,calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		          calendar.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}
	private PlanUpdateReceiver messageReceiver;
	
	@Override
	protected void onDestroy(){
		try{
			// unregisterReceiver throws if the receiver is not registered; the catch ensures
			// super.onDestroy still runs.
			unregisterReceiver(messageReceiver);
		}catch(Exception e){}
		super.onDestroy();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		SalaPrefs.handleLaunch(this);
		// Reloads on every start so the month's data is refreshed after returning from another
		// screen.
		loadData();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen instead of finishing, and returning true consumes the key so
		// this activity stays alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			} catch (Exception e) {
				Log.e("error", "err", e);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
