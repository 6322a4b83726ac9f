/*
 * Shows one month's stored overtime or leave records in a list, with a total for the month.
 * onCreate reads the month from the intent, wires the buttons and calls loadRecords. loadRecords
 * reads that month's entries from SharedPreferences into olist, then calls rush, which filters
 * them by recordType into records for the adapter. The tab buttons go through switchRecordType and
 * rerun only the filter, and refresh shows a year-month picker.
 */
package cn.torverel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * @description 加班数据统计
 */
public class SalaOTAllActivity extends Activity{
	
	private  TextView title;
	private  Button btn;
	
	private Button btn1;
	private Button btn2;
	private TextView alltime;
	private ListView listview;
	
	/**
	 * Month in "yyyy-M" form, such as "2024-3". It is parsed as a date and also used as a key
	 * prefix.
	 */
	String selectedMonth;
	//所有记录
	private ArrayList<OvertimeRecord> olist; 
	//当前筛选的list
	ArrayList<OvertimeRecord> records; 
	
	private OtRecordAdapter  oTAllAdapter;
	
	int recordType = 0;//0加班 1请假 
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_otall);
		
		selectedMonth = getIntent().getStringExtra("time");
		findsview();
		setlistener();
		// selectedMonth must be in "yyyy-M" form for records to load. recordType starts at 0, so
		// overtime records are shown first.
		loadRecords();
		
	}
	
	
	private  void setlistener(){
		
		/**
		 * 切换月份
		 */
		btn.setOnClickListener(new RefreshClickListener2(this));
		btn1.setOnClickListener(new OvertimeTabListener(this));
		btn2.setOnClickListener(new LeaveTabListener(this));
	}
	
	/**
	 * Static so the tab listeners can call it with the activity. Only 0 and 1 change the button
	 * backgrounds, and the list is refiltered from olist without rereading storage.
	 */
	static void switchRecordType(SalaOTAllActivity activity, int f){
		
		activity.recordType = f;
		
		if(f ==0){
			activity.btn1.setBackgroundResource(R.drawable.ot_all_btn1_2);
			activity.btn2.setBackgroundResource(R.drawable.ot_all_btn2_1);
		}else if(f==1){
			activity.btn1.setBackgroundResource(R.drawable.ot_all_btn1_1);
			activity.btn2.setBackgroundResource(R.drawable.ot_all_btn2_2);
		}
		
		
		activity.rush();
		
	}
	
	
	/**
	 * For overtime amounts "2", "3" and "x", all three records are listed and the summary reads
	 * 该月加班5小时. An amount that does not parse as an int is left out of the sum but still shown.
	 */
	private  void rush(){
		
		String t =null;
		String t1 = null;
//		加班
		if(recordType==0){
		   t = "加班";
		   t1 ="小时";
//		请假
		}else if(recordType==1){
			
		    t = "请假";
		    t1 ="天";
		}
		
		
		// The existing list is cleared in place rather than replaced, so the same list object is
		// kept across refreshes.
		if(records==null){
			records = new ArrayList<OvertimeRecord>();
		}else{
			records.clear();
		}
		
		// With a recordType other than 0 or 1, the list is emptied and the method returns here,
		// before the summary and the adapter are updated.
		if(t==null){
			return;
		}
		
		int  li = 0;
		String  lis=null; 
		for(OvertimeRecord o:olist){
			if(o.getType().equals(t)){
				
                try {
                	li += Integer.parseInt(o.getAmount());
                	
				} catch (Exception e) {
				}
				
				
				records.add(o);
				
			}
		}
		
//		汇总
		if(recordType ==0){
			lis ="加班"; 
		}else if(recordType==1){
			lis = "请假";
		}
		
		
		if(lis!=null&&t1!=null){
			
			alltime.setText("该月"+lis+li+t1);
			alltime.setVisibility(View.VISIBLE);
			
		}else{
			alltime.setText("");
			alltime.setVisibility(View.VISIBLE);
		}
		
		
		
		// The adapter is created only on the first refresh, after records exists, since getCount
		// reads records directly.
		if(oTAllAdapter==null){
			oTAllAdapter = new OtRecordAdapter(this);
			listview.setAdapter(oTAllAdapter);
		}else{
			oTAllAdapter.notifyDataSetChanged();
		}
		
	
	}
	
 
	/**
	 *显示月份选择器
	 * @throws ParseException 
	 */
	public  void refresh() throws ParseException {
	// parse throws ParseException when selectedMonth is not in yyyy-M form. The parsed date has no
	// day, so the picker starts on day 1 of that month.
	Calendar localCalendar = Calendar.getInstance();

	SimpleDateFormat sf = new SimpleDateFormat("yyyy-M");
	Date date = sf.parse(selectedMonth);

	localCalendar.setTime(date);
	
	YearMonthDatePickerDialog localDatePickerDialog = new YearMonthDatePickerDialog(
	        SalaOTAllActivity.this, new AllDateSetListener(this, localCalendar), localCalendar.get(Calendar.YEAR),
	    localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DATE));
	localDatePickerDialog.show();
	}
	
	
	
	
	
	 /**
	  * Returns "" when date is null or formatting fails, so callers never get null.
	  */
	 static String formatDate(Date date,String format){
		  String result = "";    
		  try {    
		      if(date != null){      
		          SimpleDateFormat sdf = new SimpleDateFormat(format);    
		          result = sdf.format(date);    
		      }  
		  } catch(Exception e) {
			  Log.e("sala","err",e);
		  }    
		  return result;    
	  }

	
	
	/**
	 * Reloads olist from storage for selectedMonth and sets the title, so "2024-3" gives
	 * 2024年3月记录, then refilters through rush.
	 */
	final void  loadRecords(){
		
		try {
			
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-M");
			Date date = sf.parse(selectedMonth);
			String datevalue = new SimpleDateFormat("yyyy年M月").format(date);
			title.setText(datevalue+"记录");
			
			
//			读取当月的记录
			
			if(olist==null){
				olist = new ArrayList<OvertimeRecord>();
			}else{
				olist.clear();
			}
			
			
			// The "ot_day" entry holds every record key joined by "###", and each key maps to its
			// own "###"-joined value.
			SharedPreferences spf= getSharedPreferences(
					"st_ot", Activity.MODE_PRIVATE);
			
//			所有的key
			String ot_day=spf.getString("ot_day","");
			String[] ds = ot_day.split("###");
			
			for(String d:ds){
				
				// Keeps every stored key of the current month: "2024-1" takes "2024-1-5" but not
				// "2024-11-5".
				if(d!=null&&d.startsWith(selectedMonth + "-")){
					
//					该月有记录
					String da = spf.getString(d, "");
//					value
					String[]  s = da.split("###");
				    // Values with fewer than three parts are skipped, and any parts past the third
				    // are ignored.
				    if(s.length>2){
			    	OvertimeRecord sa = new OvertimeRecord(s[0],d,s[1],s[2]);
				    olist.add(sa);
				    	
				    }
				  
				}
				
			}
			
			rush();
			
			
			
			
			
			
			
		} catch (Exception e) {
			Log.e("sala", "err", e);
			// If selectedMonth cannot be parsed, the raw string is shown as the title. The records
			// from the previous month stay in olist and records.
			title.setText(selectedMonth+"记录");
		}
		
		
	}
	
	
	
    /**
     * Must run before setlistener and loadRecords, which use the views it assigns.
     */
    private  void  findsview(){
    	
		Button back=(Button) findViewById(R.id.title_back);
		back.setOnClickListener(new CloseClickListener(this));
		
		title = (TextView) findViewById(R.id.title_text);
	    btn = (Button) findViewById(R.id.title_btn);
	    btn.setBackgroundResource(R.drawable.ot_titbtn3);
	    btn.setVisibility(View.VISIBLE);
	    
	    btn1 = (Button) findViewById(R.id.sala_otall_btn1);
	    btn2 = (Button) findViewById(R.id.sala_otall_btn2);
	    alltime = (TextView) findViewById(R.id.sala_otall_alltime);
	    listview = (ListView) findViewById(R.id.sala_otall_list);
	    
	    
	}
    
    
	@Override
	protected void onStart() {
		super.onStart();
		 SalaPrefs.handleLaunch(SalaOTAllActivity.this);
	}

}
