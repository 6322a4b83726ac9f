/*
 * Shows one month of income and expense records from a local database, both as a list grouped by
 * day and as per-category totals with percentage shares. It also lets the user change the month,
 * delete records, open the editing screen, and upload or download the database file. onCreate
 * picks the current year and month, and onStart calls getInfo. getInfo queries planDb for that
 * month, fills salaPlan, sums in and out, groups amounts by sign and type into salaScan, and
 * refreshes both list adapters. Upload and download run on background threads and share the static
 * ActionDatas.upload flag as a busy guard. The "plan_up" preferences hold the last upload time,
 * the download URL and the progress sizes.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valvara.torverel.dao.planDb;
import cn.valvara.torverel.service.GXfile;
import cn.valvara.torverel.service.upload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SalaPlanActivity extends Activity {
	private plan1adapter plan1adapter;
	private plan2adapter plan2adapter;
	private RelativeLayout sala_plan_acclay;
	private RelativeLayout sala_plan_acclaycolor;
	private RelativeLayout sala_plan_scanlay;
	private RelativeLayout sala_plan_scanlaycolor;
	/**
	 * When true, test() seeds the database from a string resource during onCreate; false skips
	 * seeding entirely.
	 */
	private boolean testflag=false;
	private RelativeLayout plan_download;
	private LinearLayout sala_plan_planing;
	private LinearLayout sala_plan_sgl;
	private TextView sala_plan_acctext;
	private TextView sala_plan_scantext;
	private Button back;
	private TextView title;
	private TextView sala_plan_year;
	private TextView sala_plan_mon;
	private TextView sala_plan_out;
	private TextView sala_plan_in;
	/**
	 * Running totals of the shown month's "-" and "+" amounts; getInfo resets and refills both,
	 * and also uses them as divisors for category shares.
	 */
	private double out=0;
	private double in=0;
	private datetool dt;
	/**
	 * Records of the shown month in cursor order; plan1adapter reads this field on every call.
	 */
	private ArrayList<SalaPlan> salaPlan;
	/**
	 * Per-category summary rows, with all "-" categories first and then all "+" categories;
	 * plan2adapter reads this list.
	 */
	private ArrayList<SalaScan> salaScan;
	private ListView sala_plan_list1;
	private ListView sala_plan_list2;
	
	/**
	 * Shown year and two-digit month, taken from a "yyyy-MM-01" string; every query and the month
	 * picker start from these.
	 */
	private String myear;
	private String mon;
	private RelativeLayout plan_upload;
	private RelativeLayout sala_plan_daylay;
	private ImageView plan_gaiback;
	private RelativeLayout plan_gailay;
	
	
	private MyBroadcastRecv broadcastRecv;
	/**
	 * Created while the activity is constructed on the main thread, so every runnable posted to it
	 * runs on the UI thread.
	 */
	Handler handler=new Handler();
	
	private TextView plan_tip;
	private ProgressBar plan_pro;
	/**
	 * Local database file whose path comes from planDb.getpath(); upload sends it and download
	 * overwrites it in place.
	 */
	private File dbf;
	/**
	 * Set by getInfo only when dbf exists; both transfer buttons refuse to start while it is
	 * false.
	 */
	private boolean canup=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: test() seeds data before any query, and findsview() must bind the views
		// before the texts and listeners below use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_plan);
		test();
		findsview();
		regBroadcastRecv();
		dt=new datetool();
		String cur=getSysmom1();
		// getSysmom1 yields year, month and a fixed day "01", so curs[0] is the year and curs[1]
		// the two-digit month; the actual query waits for onStart.
		String[] curs=cur.split("-");
		myear=curs[0];
		mon=curs[1];
		sala_plan_year.setText(myear+"年");
		sala_plan_mon.setText(mon);
		setlistener();
	}
	
	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver is not registered; that exception is
			// swallowed so onDestroy still reaches super.
			unregisterReceiver(broadcastRecv);
		} catch (Exception e) {}
		super.onDestroy();
	}

	/**
	 * Listens for the same action the upload thread broadcasts, so upload progress, completion and
	 * failure arrive through onReceive.
	 */
	private void regBroadcastRecv(){
		broadcastRecv = new MyBroadcastRecv();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.flypigeon.hasMsgUpdated");
		registerReceiver(broadcastRecv, intentFilter);
	}

	private class MyBroadcastRecv extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
				// Maps "plan_up" to an in-progress update, "plan_up_fin" to a finished update and
				// "plan_up_timeout" to the failure path; any other value is ignored.
				String err = intent.getStringExtra("err");
				if(intent.getAction().equals("com.android.flypigeon.hasMsgUpdated")){
					if(err.equals("plan_up")){
						setpro(false,"1");
						
					}else if(err.equals("plan_up_fin")){
						setpro(true,"1");
					}else if(err.equals("plan_up_timeout")){
						setpro(false,"0");
					}
				}
		}
	}
	
	/**
	 * Total and transferred byte counts, re-read from the "maxsize" and "minsize" preferences on
	 * every update.
	 */
	private long max;
	private long min;
	/**
	 * Converts min/max into a whole percent; for example min 512 and max 2048 give 25. A result of
	 * 0 shows as 1 so the bar is visibly started. A result of 100 while b is false is held at 99
	 * until the finish event. On finish it is set to 100 and then reset to 0. With both sizes
	 * stored as "0", 0/0 in float is NaN, which casts to 0, so the bar shows 1. A parse failure is
	 * only logged.
	 */
	private void setpro(boolean b,String s){
		
		try {
			if(s.equals("1")){
				SharedPreferences pre = getApplicationContext().getSharedPreferences("plan_up",Activity.MODE_PRIVATE);
				max=Long.parseLong(pre.getString("maxsize","0"));
				min=Long.parseLong(pre.getString("minsize","0"));
				int tt=(int) ((float) min / max * 100.0F);
				if(tt==0){
					plan_pro.setProgress(1);
				}else if(b==false&&tt==100){
					plan_pro.setProgress(99);
				}else if(tt==100){
					plan_pro.setProgress(tt);
					plan_pro.setProgress(0);
					min=0;
				}else{
					plan_pro.setProgress(tt);
				}
			}else{
				Log.d("CS_Send", "发送失败");
			}
		} catch (Exception e) {
			Log.e("CS_Send", "err",e);
		}
	}
	
	private void getInfo() {
		// Each call opens its own planDb and closes it before the summary is built.
		planDb planDb=new planDb(getApplicationContext());
		
		planDb.open();
		
		String pp=planDb.getpath();
		Log.d("sala", "path:"+pp);
		
		
		dbf=new File(pp);
		Log.d("saladb", "pathdb:"+dbf.getPath());
		// Recomputed on every reload, so canup follows whether the file exists at the last
		// refresh.
		if(dbf.exists()){
			Log.d("sala", "file:"+"true");
			canup=true;
		}else{
			Log.d("sala", "file:"+"false");
			canup=false;
		}
		
		// Query bounds come from datetool applied to the first day of the shown month. Cursor
		// columns 5, 0, 3, 1, 2 and 4 feed the SalaPlan constructor; column 2 is the sign and
		// column 4 the amount.
		Cursor queryTheCursor = planDb.getmsgfromdatebydate(dt.getMonthBegin(myear+"-"+mon+"-01"),dt.getMonthNext1(myear+"-"+mon+"-01"));
		
		
		// Both lists are cleared in place rather than replaced, so the adapters that read these
		// fields keep seeing the same list objects.
		if(salaPlan!=null){
			salaPlan.clear();
		}else{
			salaPlan=new ArrayList<>();
		}
		in=0;
		out=0;
		while(queryTheCursor.moveToNext()){
			salaPlan.add(new SalaPlan(queryTheCursor.getString(5), queryTheCursor.getString(0), queryTheCursor.getString(3), queryTheCursor.getString(1), queryTheCursor.getString(2), queryTheCursor.getDouble(4)));
			// Only an exact "+" counts as income; every other sign value is added to out.
			if(queryTheCursor.getString(2).equals("+")){
				in+=queryTheCursor.getDouble(4);
			}else{
				out+=queryTheCursor.getDouble(4);
			}
		}
		queryTheCursor.close();
		planDb.close();
		if(salaScan!=null){
			salaScan.clear();
		}else{
			salaScan=new ArrayList<>();
		}
		
		Log.d("KFS", "获得的总数in:"+in);
		Log.d("KFS", "获得的总数out:"+out);
		
		// The totals are posted to the handler so the text views are updated on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				sala_plan_in.setText(in+"");
				sala_plan_out.setText(out+"");
			}
		});
		
		if(salaPlan!=null&&salaPlan.size()>0){
			// Groups amounts first by sign and then by type. For example, the records (-,3,20),
			// (-,3,5) and (+,1,100) give {"-":{3:25}, "+":{1:100}}.
			HashMap<String, HashMap<String, Double>> pt_map=new HashMap<>();
			
			pt_map.put("-", new HashMap<String, Double>());
			pt_map.put("+", new HashMap<String, Double>());
			
			for(int i=0;i<salaPlan.size();i++){
				
				SalaPlan planDataNext = salaPlan.get(i);
				HashMap<String, Double> bp=pt_map.get(planDataNext.getPom());
				Double add = planDataNext.getMoney();
				Double startadd=0.0;
				
				// The first amount seen for a type is stored as is; each later amount for that
				// type is added to the stored sum.
				if(bp.get(planDataNext.getType())!=null){
					startadd=bp.get(planDataNext.getType());
					startadd+=add;
					bp.put(planDataNext.getType(), startadd);
				}else{
					bp.put(planDataNext.getType(), add);
				}
			}
			HashMap<String, Double> fh_map=pt_map.get("-");
			HashMap<String, Double> zr_map=pt_map.get("+");
			
			ArrayList<SalaScan> tempscan;
			SalaScan[] ts;
			
			// Each expense category's share is its sum divided by out; for example 25 of an out of
			// 50 gives 0.5. Rows are sorted with ScanComparator and appended before any income
			// rows.
			if(fh_map.size()>0){
				tempscan=new ArrayList<>();
				Set<String> pkeys = fh_map.keySet();
				for(String a:pkeys){
					Double money = fh_map.get(a);
					tempscan.add(new SalaScan(a, getname(a,"-"), "-", money/out, money));
				}
				
				
				ts = tempscan.toArray(new SalaScan[tempscan.size()]);
				
				Arrays.sort(ts,new ScanComparator());
				for(SalaScan t:ts){
					salaScan.add(t);
				}
			}
			// Income categories go through the same steps using in as the divisor, and are
			// appended after the expense rows.
			if(zr_map.size()>0){
				tempscan=new ArrayList<>();
				Set<String> tkeys = zr_map.keySet();
				for(String a:tkeys){
					Double money = zr_map.get(a);
					tempscan.add(new SalaScan(a, getname(a,"+"), "+", money/in, money));
				}
				ts = tempscan.toArray(new SalaScan[tempscan.size()]);
				Arrays.sort(ts,new ScanComparator());
				for(SalaScan t:ts){
					salaScan.add(t);
				}
			}
		}
		// Runs even when the month is empty, so both lists redraw as empty after the clears above.
		rushadapter();
	}
	
	@Override
	protected void onStart() {
		// Reloads every time the activity becomes visible, so changes made in SalaPlaningActivity
		// show up on return.
		super.onStart();
		ActionDatas.isinbg(this);
		getInfo();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key sends the user to the home screen instead of finishing, so this
		// activity stays alive; only the title back button calls finish().
		if(keyCode == KeyEvent.KEYCODE_BACK){
    		try {
    			Intent intent= new Intent(Intent.ACTION_MAIN);
    			intent.addCategory(Intent.CATEGORY_HOME);
    			startActivity(intent);
			}catch (Exception e) {
				 Log.e("error", "err",e);
			}
			 
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * Creates each adapter on the first call and only notifies it afterwards, so each ListView
	 * gets setAdapter once.
	 */
	private void rushadapter() {
		if(plan1adapter!=null){
			plan1adapter.notifyDataSetChanged();
		}else{
			plan1adapter = new plan1adapter();
			sala_plan_list1.setAdapter(plan1adapter);
		}
		
		if(plan2adapter!=null){
			plan2adapter.notifyDataSetChanged();
		}else{
			plan2adapter = new plan2adapter();
			sala_plan_list2.setAdapter(plan2adapter);
		}
	}

	/**
	 * Adapter for the day-grouped record list; a view holder cached in the view tag avoids
	 * repeated findViewById calls on recycled rows.
	 */
	private class plan1adapter extends BaseAdapter{
		@Override
		public int getCount() {
			return salaPlan.size();
		}

		@Override
		public Object getItem(int position) {
			return salaPlan.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class holder{
			TextView name;
			TextView money;
			RelativeLayout tiplay;
			TextView tip;
			ImageView img;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder holder;
			if(convertView==null){
				holder=new holder();
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.sala_plan_item1, null);
				holder.tiplay = (RelativeLayout) convertView.findViewById(R.id.sala_planitem1_tiplay);
				holder.tip = (TextView) convertView.findViewById(R.id.sala_planitem1_tip);
				holder.img = (ImageView) convertView.findViewById(R.id.sala_planitem1_img);
				holder.name = (TextView) convertView.findViewById(R.id.sala_planitem1_name);
				
				holder.money = (TextView) convertView.findViewById(R.id.sala_planitem1_mon);
				convertView.setTag(holder);
			}else{
				holder=(holder) convertView.getTag();
			}
			
			SalaPlan planDataNext = salaPlan.get(position);
			
			String parsedtime = planDataNext.getDate();
			parsedtime=parseFormatDate(parsedtime);
			// A day header is shown on the first row and wherever the formatted day differs from
			// the previous row. This gives one header per run of same-day rows in cursor order. A
			// date that fails to parse shows no header.
			if(parsedtime!=null){
				
				if(position==0){
					holder.tiplay.setVisibility(View.VISIBLE);
					holder.tip.setText(parsedtime);
				}else{
					String parsedtime11=parseFormatDate(salaPlan.get(position-1).getDate());
					if(parsedtime.equals(parsedtime11)){
						holder.tiplay.setVisibility(View.GONE);
					}else{
						holder.tiplay.setVisibility(View.VISIBLE);
						holder.tip.setText(parsedtime);
					}
				}
				
			}else{
				holder.tiplay.setVisibility(View.GONE);
			}
			
			// Falls back to type 9 when the stored type is not an integer, and the icon is chosen
			// from that value.
			int type=9;
			try {
				type=Integer.parseInt(planDataNext.getType());
			} catch (Exception e) {
				Log.e("KFS", "err",e);
			}
			holder.img.setBackgroundResource(ActionDatas.getplanimg(planDataNext.getPom(), type,true));
			holder.name.setText(planDataNext.getTitle());
			// The sign is prefixed to the amount; for example "-" and 25.0 display as "-25.0".
			holder.money.setText(planDataNext.getPom()+planDataNext.getMoney()+"");
			return convertView;
		}
	}
	
	/**
	 * Adapter for the category summary list, using the same view-holder recycling as plan1adapter.
	 */
	private class plan2adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return salaScan.size();
		}

		@Override
		public Object getItem(int position) {
			return salaScan.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class holder{
			RelativeLayout tiplay;
			TextView tip;
			ImageView img;
			TextView name;
			TextView money;
			ProgressBar pb;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder holder;
			if(convertView==null){
				holder=new holder();
				convertView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.sala_plan_item2, null);
				
				holder.tiplay = (RelativeLayout) convertView.findViewById(R.id.sala_planitem2_tiplay);
				holder.tip = (TextView) convertView.findViewById(R.id.sala_planitem2_tip);
				
				holder.img = (ImageView) convertView.findViewById(R.id.sala_planitem2_img);
				holder.name = (TextView) convertView.findViewById(R.id.sala_planitem2_name);
				holder.money = (TextView) convertView.findViewById(R.id.sala_planitem2_mon);
				
				holder.pb = (ProgressBar) convertView.findViewById(R.id.sala_planitem2_pb);
				
				convertView.setTag(holder);
			}else{
				holder=(holder) convertView.getTag();
			}
			
			SalaScan salaMoneyPlanScanData = salaScan.get(position);
			// A header is shown on the first row and wherever the sign differs from the previous
			// row, which marks the single switch from the expense block to the income block.
			if(position==0){
				if(salaMoneyPlanScanData.getPom().equals("+")){
					holder.tiplay.setVisibility(View.VISIBLE);;
					holder.tip.setText("收入类别");
				}else{
					holder.tiplay.setVisibility(View.VISIBLE);
					holder.tip.setText("支出类别");
				}
			}else{
				if(salaScan.get(position-1).getPom().equals(salaMoneyPlanScanData.getPom())){
					holder.tiplay.setVisibility(View.GONE);
				}else{
					holder.tiplay.setVisibility(View.VISIBLE);
					holder.tip.setText("收入类别");
				}
			}
			
			int type=9;
			try {
				type=Integer.parseInt(salaMoneyPlanScanData.getType());
			} catch (Exception e) {
				Log.e("KFS", "err",e);
			}
			
			holder.img.setBackgroundResource(ActionDatas.getplanimg(salaMoneyPlanScanData.getPom(), type,true));
			holder.money.setText(salaMoneyPlanScanData.getPom()+salaMoneyPlanScanData.getMon());
			
			// The share fraction is scaled to a truncated whole percent, so 0.256 becomes 25; the
			// same number feeds both the label and the progress bar.
			int p = (int) (salaMoneyPlanScanData.getPer()*100);
			holder.name.setText(ActionDatas.getplantext(salaMoneyPlanScanData.getPom(), type)+" "+p+"%");
			
			holder.pb.setProgress(p);
			return convertView;
		}
		
	}
	
	/**
	 * Builds a label from the sign and the type; for example "-" and "3" give "btype:-type:3".
	 */
	private String getname(String name,String branchtype) {
		return "btype:"+branchtype+"type:"+name;
	}
	
	/**
	 * The day is fixed to 01, so the result always names the first day of the current month.
	 */
	public static String getSysmom1() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01");
		String date = sdf.format(new java.util.Date());
		return date;
	}
	
	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" input and returns the day number with the weekday name in the
	 * default locale. It returns null when parsing fails, and plan1adapter then hides the header.
	 */
	public String parseFormatDate(String time){
		Date parse=null;
		try {
			 parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			Log.e("KFT", "err", e);
		}
		if(parse!=null){
			return new SimpleDateFormat("dd日-E").format(parse);
		}
		return null;
	}
	
	/**
	 * Parses a "yyyy-MM" string to the first day of that month, or returns null after logging the
	 * parse error.
	 */
	public Date getDatestr(String time){
		Date parse=null;
		try {
			 parse = new SimpleDateFormat("yyyy-MM").parse(time);
		} catch (ParseException e) {
			Log.e("KFT", "err", e);
		}
		if(parse!=null){
			return parse;
		}
		return null;
	}

	
	/**
	 * Splits the resource on "%%" into records and each record on "###" into five fields, which
	 * are passed in order; a record with fewer than five fields throws an index exception.
	 */
	private void test(){
		if(testflag){
			String[] list = getString(R.string.plantest).split("%%");
			planDb db=new planDb(getApplicationContext());
			db.open();
			for(String planstr:list){
				String[] plan = planstr.split("###");
				db.inserDataToContacts(plan[0], plan[1], plan[2], plan[3], plan[4]);
			}
			db.close();
		}
	}
	
	
	private void setlistener() {
		// The two tabs toggle which list is visible and swap the highlight colours between their
		// headers.
		sala_plan_acclay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sala_plan_list1.setVisibility(sala_plan_list1.VISIBLE);
				sala_plan_list2.setVisibility(sala_plan_list2.GONE);
				sala_plan_acclaycolor.setBackgroundColor(0xff409bf8);
				sala_plan_scanlaycolor.setBackgroundColor(0xfff8f8f8);
				sala_plan_acctext.setTextColor(0xffffffff);
				sala_plan_scantext.setTextColor(0xff000000);
			}
		});
		sala_plan_scanlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sala_plan_list1.setVisibility(sala_plan_list1.GONE);
				sala_plan_list2.setVisibility(sala_plan_list2.VISIBLE);
				sala_plan_scanlaycolor.setBackgroundColor(0xff409bf8);
				sala_plan_acclaycolor.setBackgroundColor(0xfff8f8f8);
				sala_plan_scantext.setTextColor(0xffffffff);
				sala_plan_acctext.setTextColor(0xff000000);
			}
		});
		
		sala_plan_planing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing null through ActionDatas opens the editing screen for a new record; an
				// item click below passes the tapped record instead.
				ActionDatas.setPlan(null);
				Intent intent=new Intent(getApplicationContext(),SalaPlaningActivity.class);
				startActivity(intent);
			}
		});
		
		sala_plan_sgl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plan_gailay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
				plan_gailay.setVisibility(plan_gailay.VISIBLE);
			}
		});
		
		plan_gaiback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plan_gailay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
				// Hiding is delayed 500 ms so the slide-out animation can play before the panel
				// becomes GONE.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						plan_gailay.setVisibility(plan_gailay.GONE);
					}
				}, 500);
			}
		});
		
		sala_plan_daylay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMonPicker();
			}
		});
		
		sala_plan_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActionDatas.setPlan(salaPlan.get(position));
				Intent intent=new Intent(getApplicationContext(),SalaPlaningActivity.class);
				startActivity(intent);
			}
		});
		sala_plan_list1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
				AlertDialog.Builder dialog=new AlertDialog.Builder(SalaPlanActivity.this);
				dialog.setIcon(R.drawable.icon2);
				dialog.setTitle("删除记录");
				dialog.setMessage("请问是否确认删除记录?");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						SalaPlan planDataNext = salaPlan.get(position);
						
						planDb planDb=new planDb(getApplicationContext());
						planDb.open();
						int deletebydate = planDb.deletebydate(planDataNext.getId());
						Log.d("KFS", "删除后返回:"+deletebydate);
						
						if(deletebydate==1){

							planDb.close();
							
							getInfo();
						}else{
							planDb.close();
						}
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.show();
				
				return true;
			}
		});
		
		// swallows clicks so they don't reach the views underneath
		plan_gailay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
			
		plan_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both checks run on the main thread before the flag is set, so a second tap
				// during a transfer only shows a toast.
				if(canup){
					if(ActionDatas.upload==false){
						ActionDatas.upload=true;
						plan_pro.setProgress(0);
						plan_pro.setVisibility(plan_pro.VISIBLE);
						new Thread(){
							public void run() {
								
								// The upload runs on a new thread because upload.postplan returns
								// only when the transfer ends.
								GXfile file=new GXfile(dbf,dbf.getName(),handler,SalaPlanActivity.this);
								
								
								String uploads = upload.postplan(file, getApplicationContext());
								Log.d("sala", "upload:"+uploads);
								
								// A result starting with "timeout" or "ERROR" is a failure. Any
								// other result is expected to look like "x|url", and a missing
								// second part throws into the failure branch below.
								if(uploads.startsWith("timeout")||uploads.startsWith("ERROR")){
									handler.post(new Runnable() {
										@Override
										public void run() {
											Intent intent = new Intent();
											intent.setAction("com.android.flypigeon.hasMsgUpdated");
											intent.putExtra("err", "plan_up_timeout");
											sendBroadcast(intent);
											// A duration of 0 is Toast.LENGTH_SHORT.
											Toast.makeText(getApplicationContext(), "保存失败", 0).show();
										}
									});
								}else{
									try {
										String downloadurl="";
										String[] splits = uploads.split("\\|");
										downloadurl=splits[1];
										SharedPreferences pre = getSharedPreferences("plan_up",Activity.MODE_PRIVATE);
										SharedPreferences.Editor edit = pre.edit();
										// The time and URL saved here feed setplantip and become
										// the source URL for later downloads.
										edit.putString("time", getSysNowDate());
										edit.putString("downurl", downloadurl);
										edit.commit();
										handler.post(new Runnable() {
											@Override
											public void run() {
												setplantip();
												Intent intent = new Intent();
												intent.setAction("com.android.flypigeon.hasMsgUpdated");
												intent.putExtra("err", "plan_up_fin");
												sendBroadcast(intent);
												Toast.makeText(getApplicationContext(), "已保存到云端", 0).show();	
											}
										});
									} catch (Exception e) {
										Log.e("sala", "err",e);
										handler.post(new Runnable() {
											@Override
											public void run() {
												Intent intent = new Intent();
												intent.setAction("com.android.flypigeon.hasMsgUpdated");
												intent.putExtra("err", "plan_up_timeout");
												sendBroadcast(intent);
												Toast.makeText(getApplicationContext(), "保存失败", 0).show();
											}
										});
									}
									
								}
								// Posted after either outcome, so the busy flag is cleared and the
								// bar hidden whether the upload succeeded or failed.
								handler.post(new Runnable() {
									@Override
									public void run() {
										ActionDatas.upload=false;
										plan_pro.setProgress(0);
										plan_pro.setVisibility(plan_pro.GONE);
									}
								});
							};
						}.start();
					}else{
						Toast.makeText(getApplicationContext(), "正在传输,请稍后重试", 0).show();	
					}
				}else{
					Toast.makeText(getApplicationContext(), "数据库路径检索失败,请退出重试", 0).show();
				}
			}
		});
		plan_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(canup){
					if(ActionDatas.upload==false){
						ActionDatas.upload=true;
						new Thread(){
							public void run() {
								try {
									String downurl="";
									
									SharedPreferences pre = getSharedPreferences("plan_up",Activity.MODE_PRIVATE);
									
									// With no stored URL from an earlier upload, a default file
									// URL is built from the phone number. CR, LF, ASCII spaces and
									// full-width spaces are then stripped.
									downurl=pre.getString("downurl","http://file.example/gzfile/"+UniEncDec.str2uni22(ActionDatas.getPhone(getApplicationContext()))+".db");
									downurl=downurl.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "").replaceAll("　", "");
									
									File file = new File(dbf.getPath());
									// Creates the parent directories so the FileOutputStream below
									// can create the database file.
									if(!file.exists()){
										new File(file.getParent()).mkdirs();
									}
									Log.d("sala_c", "downurl:"+downurl);
										Request request = new Request.Builder()
										.url(downurl)
										.build();
										OkHttpClient client = new OkHttpClient();
										// enqueue runs the callbacks on an OkHttp thread, so every
										// UI change inside them goes through the handler.
										client.newCall(request).enqueue(new Callback() {
											@Override
											public void onFailure(Call call, IOException e) {
												e.printStackTrace();
												Log.i("DOWNLOAD","download failed");
												ActionDatas.upload=false;
												handler.post(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(getApplicationContext(), "下载失败", 0).show();	
													}
												});
											}
											@Override
											public void onResponse(Call call, Response response) throws IOException {
												InputStream is = null;
												byte[] buf = new byte[2048];
												int len = 0;
												FileOutputStream fos = null;
												
												String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
												
												try {
													is = response.body().byteStream();
													// A non-2xx status is turned into an exception, so
													// an error page is never written over the database.
													if (!response.isSuccessful()) {
														throw new IOException("HTTP " + response.code());
													}
													long total = response.body().contentLength();
													
													Log.d("saladb", "pathdbdown:"+dbf.getPath());
													
													// The response is streamed straight over the local
													// database file in 2048-byte chunks.
													fos = new FileOutputStream(dbf);
													while ((len = is.read(buf)) != -1) {
														fos.write(buf, 0, len);
													}
													fos.flush();
													Log.i("DOWNLOAD","download success");
													// The reload is posted to the main thread, where
													// getInfo re-reads the replaced file and redraws
													// both lists.
													handler.post(new Runnable() {
														@Override
														public void run() {
															salaPlan.clear();
															salaScan.clear();
															rushadapter();
															getInfo();
															
															Toast.makeText(getApplicationContext(), "同步完成", 0).show();	
														}
													});
												} catch (Exception e) {
													e.printStackTrace();
													Log.i("DOWNLOAD","download failed");
													handler.post(new Runnable() {
														@Override
														public void run() {
															Toast.makeText(getApplicationContext(), "下载失败", 0).show();	
														}
													});
													
												} finally {
													try {
														if (is != null)
															is.close();
													} catch (IOException e) {
													}
													try {
														if (fos != null)
															fos.close();
													} catch (IOException e) {
													}
													// Runs in finally, so the busy flag is cleared after
													// a successful or failed response; onFailure clears
													// it separately.
													ActionDatas.upload=false;
												}
											}
										});
								} catch (Exception e) {
									Log.e("sala", "err",e);
									ActionDatas.upload=false;
									handler.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), "下载失败", 0).show();	
										}
									});
								}
							};
						}.start();
					}else{
						Toast.makeText(getApplicationContext(), "正在传输,请稍后重试", 0).show();	
					}
				}else{
					Toast.makeText(getApplicationContext(), "数据库路径检索失败,请退出重试", 0).show();	
				}
				
			}
		});
	}
	/**
	 * Produces the human-readable timestamp stored as "time" and shown by setplantip.
	 */
	public  String getSysNowDate(){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String date= sdf.format(new Date());
		return date;
	}

	public void showMonPicker() {
		
		// The picker opens on the shown month; the day-of-month passed in is always 1 because
		// getDatestr parses only year and month.
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(getDatestr(myear+"-"+mon));
		
		new MonPickerDialog(
				this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker picker,int year, int month, int day) {
						
						// The picker's zero-based month is set directly and then formatted back as
						// "yyyy-MM", so a month value of 2 becomes "03". The day the picker
						// returns is ignored.
						localCalendar.set(Calendar.YEAR, year);
						localCalendar.set(Calendar.MONTH, month);
						String formatDateByFormat = formatDateByFormat(localCalendar.getTime(), "yyyy-MM");
						String[] dates = formatDateByFormat.split("-");
						myear=dates[0];
						mon=dates[1];
						
						sala_plan_year.setText(year+"年");
						sala_plan_mon.setText(mon);
						
						
						getInfo();
					}
				},
				localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH),
				localCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	/**
	 * Returns an empty string for a null date or a formatting error instead of throwing.
	 */
	public String formatDateByFormat(Date date, String format) {
		String result = "";
		if (date != null) {
			try {
				result = new SimpleDateFormat(format).format(date);
			} catch (Exception e) {
				Log.e("KFS", "err", e);
			}
		}
		return result;
	}


	/**
	 * Binds every view field and sets the title; it must run before setlistener and before any
	 * text is set in onCreate.
	 */
	private void findsview() {
		back = (Button) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title_text);
		title.setText("工资去哪");
		

		sala_plan_daylay = (RelativeLayout) findViewById(R.id.sala_plan_daylay);
		sala_plan_year = (TextView) findViewById(R.id.sala_plan_year);
		sala_plan_mon = (TextView) findViewById(R.id.sala_plan_mon);
		sala_plan_out = (TextView) findViewById(R.id.sala_plan_out);
		sala_plan_in = (TextView) findViewById(R.id.sala_plan_in);
		sala_plan_planing = (LinearLayout) findViewById(R.id.sala_plan_planing);
		sala_plan_sgl = (LinearLayout) findViewById(R.id.sala_plan_sgl);
		sala_plan_acclay = (RelativeLayout) findViewById(R.id.sala_plan_acclay);
		sala_plan_acclaycolor = (RelativeLayout) findViewById(R.id.sala_plan_acclaycolor);
		sala_plan_acctext = (TextView) findViewById(R.id.sala_plan_acctext);
		sala_plan_scanlay = (RelativeLayout) findViewById(R.id.sala_plan_scanlay);
		sala_plan_scanlaycolor = (RelativeLayout) findViewById(R.id.sala_plan_scanlaycolor);
		sala_plan_scantext = (TextView) findViewById(R.id.sala_plan_scantext);
		sala_plan_list1 = (ListView) findViewById(R.id.sala_plan_list1);
		sala_plan_list2 = (ListView) findViewById(R.id.sala_plan_list2);
		
		plan_gailay = (RelativeLayout) findViewById(R.id.plan_gailay);
		plan_gaiback = (ImageView) findViewById(R.id.plan_gaiback);
		
		plan_upload = (RelativeLayout) findViewById(R.id.plan_upload);
		plan_download = (RelativeLayout) findViewById(R.id.plan_download);
		plan_tip = (TextView) findViewById(R.id.plan_tip);
		
		plan_pro = (ProgressBar) findViewById(R.id.plan_pro);
		setplantip();
		
	}

	/**
	 * Shows the default text until an upload has stored a time; after that it prefixes the stored
	 * time with the last-upload label.
	 */
	private void setplantip(){
		SharedPreferences pre = getSharedPreferences("plan_up",Activity.MODE_PRIVATE);
		String timestr=pre.getString("time", "暂无云存");
		if(timestr.equals("暂无云存")) {
			plan_tip.setText(timestr);
		}else {
			plan_tip.setText("最近一次云存时间:"+timestr);
		}
		
	
	}
}
