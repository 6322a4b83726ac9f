package cn.torverel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
	
	private  String time;
	//所有记录
	private ArrayList<SaOtAll> olist; 
	//当前筛选的list
	private ArrayList<SaOtAll> list; 
	
	private OTAllAdapter  oTAllAdapter;
	
	private int flag = 0;//0加班 1请假 
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_otall);
		
		time = getIntent().getStringExtra("time");
		findsview();
		setlistener();
		// time must be in "yyyy-M" form for records to load. flag starts at 0, so overtime records
		// are shown first.
		changetit();
		
	}
	
	
	private  void setlistener(){
		
		/**
		 * 切换月份
		 */
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					//月份选择器
					 showMonPicker();
				} catch (Exception e) {
					Log.e("sala", "err", e);
				}
				
			}
		});
		
		
		
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setbtn(0);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setbtn(1);
			}
		});
		
		
		
	}
	
	private  void setbtn(int f){
		
		flag = f;
		
		if(flag ==0){
			btn1.setBackgroundResource(R.drawable.ot_all_btn1_2);
			btn2.setBackgroundResource(R.drawable.ot_all_btn2_1);
		}else if(flag==1){
			btn1.setBackgroundResource(R.drawable.ot_all_btn1_1);
			btn2.setBackgroundResource(R.drawable.ot_all_btn2_2);
		}
		
		
		rush();
		
	}
	
	
	private  void rush(){
		
		String t =null;
		String t1 = null;
//		加班
		if(flag==0){
		   t = "加班";
		   t1 ="小时";
//		请假
		}else if(flag==1){
			
		    t = "请假";
		    t1 ="天";
		}
		
		
		if(list==null){
			list = new ArrayList<SaOtAll>();
		}else{
			// The same list instance is cleared and refilled because the adapter reads this field.
			// It is cleared before the early return, so an unknown flag shows an empty list.
			list.clear();
		}
		
		if(t==null){
			return;
		}
		
		int  li = 0;
		String  lis=null; 
		for(SaOtAll o:olist){
			if(o.getType().equals(t)){
				
                try {
                	// Times that are not whole numbers, such as "1.5", add nothing to the total.
                	// The record is still listed.
                	li += Integer.parseInt(o.getTime());
                	
				} catch (Exception e) {
				}
				
				
				list.add(o);
				
			}
		}
		
//		汇总
		if(flag ==0){
			lis ="加班"; 
		}else if(flag==1){
			lis = "请假";
		}
		
		
		if(lis!=null&&t1!=null){
			
			// For example, overtime records of 2, 3 and 4 hours give "该月加班9小时".
			alltime.setText("该月"+lis+li+t1);
			alltime.setVisibility(View.VISIBLE);
			
		}else{
			alltime.setText("");
			alltime.setVisibility(View.VISIBLE);
		}
		
		
		
		// The adapter is created only on the first refresh, after list exists, since getCount
		// reads list directly.
		if(oTAllAdapter==null){
			oTAllAdapter = new OTAllAdapter();
			listview.setAdapter(oTAllAdapter);
		}else{
			oTAllAdapter.notifyDataSetChanged();
		}
		
	
	}
	
 
	/**
	 *显示月份选择器
	 * @throws ParseException 
	 */
	public  void showMonPicker() throws ParseException {
	Calendar localCalendar = Calendar.getInstance();

	SimpleDateFormat sf = new SimpleDateFormat("yyyy-M");
	Date date = sf.parse(time);

	// The "yyyy-M" pattern carries no day, so the calendar lands on day 1. Setting only the month
	// in onDateSet therefore cannot roll over into the following month.
	localCalendar.setTime(date);
	
	MonPickerDialog localDatePickerDialog = new MonPickerDialog(
	        SalaOTAllActivity.this, new DatePickerDialog.OnDateSetListener() {

	           


			@Override
			public void onDateSet(DatePicker view, int y, int m,int d) {
				localCalendar.set(Calendar.YEAR, y);
	            localCalendar.set(Calendar.MONTH, m);
	         
	            // Calendar months are zero-based, so year 2024 with m = 2 formats as "2024-3".
	            // That is the same shape changetit parses.
	            time = formatDateByFormat(localCalendar.getTime(), "yyyy-M");
	      		changetit();
	              
			}
	    }, localCalendar.get(Calendar.YEAR),
	    localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DATE));
	localDatePickerDialog.show();
	}
	
	
	
	
	
	 public String formatDateByFormat(Date date,String format){
		  // A null date gives an empty string instead of throwing.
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

	
	
	private  void  changetit(){
		
		try {
			
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-M");
			Date date = sf.parse(time);
			String datevalue = new SimpleDateFormat("yyyy年M月").format(date);
			title.setText(datevalue+"记录");
			
			
//			读取当月的记录
			
			if(olist==null){
				olist = new ArrayList<SaOtAll>();
			}else{
				olist.clear();
			}
			
			
			SharedPreferences spf= getSharedPreferences(
					"st_ot", Activity.MODE_PRIVATE);
			
//			所有的key
			String ot_day=spf.getString("ot_day","");
			String[] ds = ot_day.split("###");
			
			for(String d:ds){
				
				// Keeps every stored key whose text contains the current month string, such as
				// "2024-3". Matching is by substring, not by parsing the key.
				if(d!=null&&d.indexOf(time)!=-1){
					
//					该月有记录
					String da = spf.getString(d, "");
//					value
					String[]  s = da.split("###");
				    // A value needs at least three "###"-separated parts. Shorter or empty values
				    // are skipped, since splitting "" gives a single empty part.
				    if(s.length>2){
			    	SaOtAll sa = new SaOtAll(s[0],d,s[1],s[2]);
				    olist.add(sa);
				    	
				    }
				  
				}
				
			}
			
			rush();
			
			
			
			
			
			
			
		} catch (Exception e) {
			Log.e("sala", "err", e);
			// If time cannot be parsed, the raw string is shown as the title. The records from the
			// previous month stay in olist and list.
			title.setText(time+"记录");
		}
		
		
	}
	
	
	
    private  void  findsview(){
    	
		Button back=(Button) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title = (TextView) findViewById(R.id.title_text);
	    btn = (Button) findViewById(R.id.title_btn);
	    btn.setBackgroundResource(R.drawable.ot_titbtn3);
	    btn.setVisibility(View.VISIBLE);
	    
	    btn1 = (Button) findViewById(R.id.sala_otall_btn1);
	    btn2 = (Button) findViewById(R.id.sala_otall_btn2);
	    alltime = (TextView) findViewById(R.id.sala_otall_alltime);
	    listview = (ListView) findViewById(R.id.sala_otall_list);
	    
	    
	}
    
    
    private class OTAllAdapter extends BaseAdapter{
    	
    	class  holder{
    		TextView content;
    		TextView date;
    		TextView time;
    		TextView tip1;//加班和请假
    		TextView tip2;//小时和天
    		
    	}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View oldview, ViewGroup arg2) {
			
			holder h=null;
			if(oldview==null){
				
				oldview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.otall_item, null);
				h = new holder();
				h.content = (TextView) oldview.findViewById(R.id.otall_item_content);
				h.date = (TextView) oldview.findViewById(R.id.otall_item_date);
				h.time = (TextView) oldview.findViewById(R.id.otall_item_time);
				h.tip1 = (TextView) oldview.findViewById(R.id.otall_item_tip1);
				h.tip2 = (TextView) oldview.findViewById(R.id.otall_item_tip2);
				
				oldview.setTag(h);
			}else{
				
				h = (holder) oldview.getTag();
			}
			
			SaOtAll sal = list.get(pos);
			if(sal.getContent().length()>0){
				h.content.setText(sal.getContent());
			}else{
				// Records with an empty remark show a placeholder instead of a blank line.
				h.content.setText("该记录没有输入备注");
			}
			h.date.setText(sal.getDate());
			h.time.setText(sal.getTime());
			
			
			
			String a =null;
			String b = null;
			//加班
			if(flag==0){
			   a = "加班";
			   b ="小时";
			//请假
			}else if(flag==1){
				
			    a = "请假";
			    b ="天";
			}
			
			if(a!=null){
				h.tip1.setText(a);
				h.tip2.setText(b);
			}
			
			
			
			return  oldview;
		}
    	
    }
	
	
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		 ActionDatas.isinbg(SalaOTAllActivity.this);
	}

}
