/*
 * Scans the phone's SMS inbox and records the money amount from each received message that carries
 * one of the tags in a configurable list. getSmsInPhone walks the inbox newest first and passes
 * each received message to getmsg. getmsg uses panbank for the tag test and savemsg to skip
 * messages whose timestamp is already stored. It also drops verification and unsubscribe texts,
 * then pulls out the amount and hands it to saveMoney, which stores it under the first matching
 * tag. The remaining methods format date strings and return the export folder.
 */
package cn.valvara.torverel;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.valvara.torverel.dao.msgDb;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class msgTool {
	/*
	 * 判断短信是否尚未保存且为银行短信
	 * */
	public static boolean savemsg(String msg,String phoneNumber,String time,Context c,msgDb msgdb){
		// savemsg returns false as soon as any stored row matches this time string, whatever its
		// text; only unseen timestamps go on to the tag check.
		boolean issshort=true;
		Cursor cur=msgdb.getmsginall(time);
		if(cur.moveToFirst()){
			issshort=false;
		}else{
			issshort=panbank(msg,c);
		}
		cur.close();
		return issshort;
	}
	private static boolean panbank(String msg,Context c){
		boolean issshort=false;
		// panbank and saveMoney read the same preference file and key, so a message that passes
		// this check also finds its tag when saved.
		SharedPreferences sharedPreferences = c.getSharedPreferences(
				"Sys_pom", Context.MODE_PRIVATE);
		String banklist = sharedPreferences.getString("banklist", 
				"【中国银行】###[中国银行]###[招商银行]###【工商银行】###【中国平安】###【中国农业银行】###【交通银行】###【广发银行】###【民生银行】###【广东邮政】###[建设银行]###【支付宝】###");
		// String.split drops trailing empty strings, so the closing "###" in the default list adds
		// no empty tag.
		for(String ss:banklist.split("###")){//按类别切分银行短信
			if(msg.indexOf(ss)!=-1){
				issshort=true;
			}
		}
		return issshort;
		
	}
	/*
	 * 分析银行短信,并保存
	 * */
	public static void saveMoney(String msg,String pom,String s2,Context c,String time,String date,msgDb msgdb){
		// A null or empty amount means nothing is stored.
		if(s2==null||s2.length()<=0)return;
		try{
			SharedPreferences sharedPreferences = c.getSharedPreferences(
					"Sys_pom", Context.MODE_PRIVATE);
			String banklist = sharedPreferences.getString("banklist", 
					"【中国银行】###[中国银行]###[招商银行]###【工商银行】###【中国平安】###【中国农业银行】###【交通银行】###【广发银行】###【民生银行】###【广东邮政】###[建设银行]###【支付宝】###");
			// Only the first matching tag is used, and the return leaves one row per message even
			// if several tags appear.
			for(String ss:banklist.split("###")){//按类别切分银行短信
				if(msg.indexOf(ss)!=-1){
					msgdb.inserDataToContacts(date, time, pom, ss, msg, s2);
					return;
				}
			}
		}catch(Exception e){
			Log.e("KFS","e1",e);
		}
	}
	public static String getSysNowDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}
	public static String getSysNowtime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
	public static String getSysNowtime2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}
	public static String getSysmom1() {
		// The literal "01" in the pattern always gives the first day of the current month.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01");
		return sdf.format(new Date());
	}
	public static String getSysnextmom1(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-01");
        // The day is set to 1 before the month is added, so the arithmetic starts from a day that
        // every month has.
        calendar.set(Calendar.DATE, 1);      // 把日期设置为当月第一天
        calendar.add(Calendar.MONTH, 1);      // 月份加一,取得下月第一天时间对象
        String xiamom1 = df.format(calendar.getTime());
        return xiamom1;
	}
	public static String getSysWeekmon() {
		Calendar cal= Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// This gives the Sunday of the current calendar week; whether that falls before or after
		// today depends on the default locale's first day of the week.
		cal.set(cal.DAY_OF_WEEK,cal.SUNDAY);
		return df.format(cal.getTime());
	}
	public static String getSysWeeksun() {
		Calendar cal= Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Adding to DAY_OF_WEEK moves the whole date, so this returns the day two days after
		// today.
		cal.add(cal.DAY_OF_WEEK,2);
		return df.format(cal.getTime());
	}
	//处理短信
	private static void getmsg(String msg,String phoneNumber, String time, String dayTime,msgDb msgdb,Context c) {
		//判断是否为银行短信
		boolean bbank=panbank(msg,c);
		if(bbank){//保存银行短信
	    	boolean issave=savemsg(msg,phoneNumber,time,c,msgdb);
	    	// Unsubscribe notices and code messages are dropped even when they carry a tag.
	    	if(msg.indexOf("退订短信")!=-1||msg.indexOf("交易码")!=-1||msg.indexOf("验证码")!=-1||
	    			msg.indexOf("校验码")!=-1||msg.indexOf("动态密码")!=-1){
	    		issave=false;
	    	}
	    	if(!issave)return;
			String s=pom.PlusOrMinus(msg, c);
			// Parsing goes ahead when the sign parser returned a decimal value, or when a 【工商银行】
			// text has an amount between "ATM" and "元".
			if((s!=null&&s.indexOf(".")!=-1)||(msg.indexOf("【工商银行】")!=-1&&toolclass.getBetweenPart(msg, "ATM", "元").length()>0)){
				if(msg.indexOf("【工商银行】")!=-1&&(toolclass.getBetweenPart(msg, "ATM", "元").length()>0 ||
						toolclass.getBetweenPart(msg, "网上银行", "元").length()>0)){
					// "ATM" anywhere in the text takes precedence over the online-banking span.
					if(msg.indexOf("ATM")!=-1)
					gongshangteshu(msg,toolclass.getBetweenPart(msg, "ATM", "元"),time, dayTime,msgdb,c);
					else
					gongshangteshu(msg,toolclass.getBetweenPart(msg, "网上银行", "元"),time, dayTime,msgdb,c);
				}else{
					// For example, with s "支出1,234.567", sd becomes "56". The backward walk over
					// sf "支出1,234" stops at the "1", giving "1,234.56", and removing the commas
					// gives "1234.56". Indices in sf match s because sf is a prefix of s.
					int m=s.indexOf(".");
					String sd="";
					if(m+3<=s.length())
						sd=s.substring(m+1, m+3);
					else
						sd=s.substring(m+1);
					try{
						// A point with no digits after it leaves sd empty or non-numeric; parseInt
						// then throws, and the message is skipped silently.
						Integer.parseInt(sd);
						String sf=s.substring(0, m);
						char ff[]=sf.toCharArray();
						int ffb=-1;
						for(int i=ff.length-1;i>=0;i--){
							if("0123456789,".indexOf(ff[i])!=-1){
								ffb=i;
							}else{
								break;
							}
						}
						// If no digit or comma comes right before the point, nothing is saved.
						if(ffb>-1){
							sf=s.substring(ffb,m+1+sd.length());
							saveMoney(msg,pom.getNowpom(),sf.replaceAll(",", ""),c,time, dayTime,msgdb);
						}
					}catch(Exception eee){}						
				}
			}
		}
	}
	private static void gongshangteshu(String msg, String string, String time,
			String dayTime,msgDb msgdb,Context c) {
		try{
		// Without a point, the trailing run of digits and commas is taken as a whole-number
		// amount.
		if(string.indexOf(".")!=-1){
			int m=string.indexOf(".");
			String sd="";
			if(m+3<=string.length())
				sd=string.substring(m+1, m+3);
			else
				sd=string.substring(m+1);
			Integer.parseInt(sd);
			String sf=string.substring(0, m);
			char ff[]=sf.toCharArray();
			int ffb=-1;
			for(int i=ff.length-1;i>=0;i--){
				if("0123456789,".indexOf(ff[i])!=-1){
					ffb=i;
				}else{
					break;
				}
			}
			if(ffb>-1){
				sf=string.substring(ffb,m+1+sd.length());
				saveMoney(msg,pom.getNowpom(),sf.replaceAll(",", ""),c,time, dayTime,msgdb);
			}
		}else{
			char ff[]=string.toCharArray();
			int ffb=-1;
			for(int i=ff.length-1;i>=0;i--){
				if("0123456789,".indexOf(ff[i])!=-1){
					ffb=i;
				}else{
					break;
				}
			}
			// When the span does not end in a digit, ffb stays -1 and substring throws, so the
			// catch skips the message.
			String sf=string.substring(ffb);
			Integer.parseInt(sf.replaceAll(",", ""));
			saveMoney(msg,pom.getNowpom(),sf.replaceAll(",", ""),c,time, dayTime,msgdb);
		}
		}catch(Exception eee){}
	}
	// 短信类型：1为接收；2为发送
	public static void getSmsInPhone(Context c) {
		final String SMS_URI_ALL = "content://sms/";
		String uri="";
		Cursor cur = null;
		msgDb msgdb = null;
		try {
			uri=SMS_URI_ALL;
			ContentResolver cr = c.getContentResolver();
			String[] projection = new String[] { "_id", "address", "person",
					"body", "date", "type" };
			Uri uri2 = Uri.parse(uri);
			// The query is sorted newest first, and the rows are processed in that order.
			cur = cr.query(uri2, projection, null, null, "date desc");
			
			if (cur.moveToFirst()) {
				// The database is opened only when the inbox has at least one row; finally closes
				// it either way.
				msgdb=new msgDb(c);
				msgdb.open();
				String phoneNumber;
				String smsbody;
				String date;
				String dayTime;

				int nameColumn = cur.getColumnIndex("person");
				int phoneNumberColumn = cur.getColumnIndex("address");
				int smsbodyColumn = cur.getColumnIndex("body");
				int dateColumn = cur.getColumnIndex("date");
				int typeColumn = cur.getColumnIndex("type");

				do {
					cur.getString(nameColumn);
					phoneNumber = cur.getString(phoneNumberColumn);
					smsbody = cur.getString(smsbodyColumn);
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat dateFormat2 = new SimpleDateFormat(
							"yyyy-MM-dd");
					// The date column holds epoch milliseconds, which are formatted as a full
					// timestamp and as a day.
					Date d = new Date(Long.parseLong(cur.getString(dateColumn)));
					date = dateFormat.format(d);
					dayTime = dateFormat2.format(d);
					int typeId = cur.getInt(typeColumn);
					String type = "";
					if (typeId == 1) {
						type = "接收";
					} else if (typeId == 2) {
						type = "发送";
					}
					// Only type 1, received, messages are processed; sent and other types are
					// ignored.
					if(type.equals("接收")){
						getmsg(smsbody,phoneNumber,date,dayTime,msgdb,c);
					}
				} while (cur.moveToNext());
			}

		} catch (Exception ex) {
			// Any exception ends the scan, but rows saved before it stay in the database.
			Log.d("SQLiteException in getSmsInPhone", "getSmsInPhone", ex);
		} finally {
			if (msgdb != null) msgdb.close();
			if (cur != null) cur.close();
		}
	}

	/**
	 * 提示导出失败
	 * 
	 * @throws Exception
	 */
	public static void changetoexcel(ArrayList<msgs> listmsg,Context c)
			throws Exception {
		
		Toast.makeText(c, "export failed,create file failed in sdcard", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取SD卡绝对路劲
	 *  
	 * @return 
	 */  
	public static String getSdCardAbsolutePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();  
	}
	/**
	 * 取得导出文件的目录,不存在则创建
	 * @param ctx
	 * @return
	 */
	public static File getexcelDir(Context ctx) {
		// The folder sits directly under the external storage root and is created with any missing
		// parents.
		File audioRecordFile = new File(
				getSdCardAbsolutePath()+"/jzsq");
		if (!audioRecordFile.exists())
			audioRecordFile.mkdirs();
		return audioRecordFile;
	}
}
