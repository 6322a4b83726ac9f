/*
 * Keeps process-wide app state in static fields and wraps many small reads and writes over several
 * SharedPreferences files, chiefly "sala_sys", "sala_red", "SaTip", "Sala_gz" and "Sala_qj". The
 * stored "Order" value steers much of it: salamsg and salacremsg pick different message file names
 * from it, and the order image getters only load bitmaps when it is not "0". Those bitmaps are
 * cached in static fields, read back from the app's external files directory or downloaded through
 * HttpTools and saved there, and setOrder empties the cache so the next getter reloads. Many
 * values are packed strings split on "$$", "^^", "###", "~~" or "%%". A separate state string, bg,
 * and a polling thread decide when isinbg shows the password screen.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so each field here is shared by every caller in the process, and the
 * in-memory ones are lost when the process ends.
 */
public class ActionDatas {
	
	public static Bitmap gm = null;
	/**
	 * Cached order background. getOrderbg fills it lazily, and setOrder resets it to null so the
	 * next call reloads it.
	 */
	public static Bitmap orderbg = null;
	/**
	 * Cached order logo. getOrderlogo fills it lazily, and setOrder resets it to null.
	 */
	public static Bitmap orderlogo = null;
	/**
	 * Cached background loaded by getOsabg. Like the other two it is cleared by setOrder.
	 */
	public static Bitmap sa_bg = null;
	public static final int PER_TUYA = 323;
	public static final int PER_HEAD_BTN1 = 482;
	public static final int PER_HEAD_BTN2 = 483;
	
	/**
	 * Version string that isred sends with its "upred" request.
	 */
	public static String UPDATE = "2.033";
	
	public static String[] CP = new String[]{"13800000001","13800000002","13800000003"};
	private static SaMsg cSaMsg = null;
	/**
	 * Twenty-two loan-term choices, each giving years and monthly periods, joined by "^^".
	 */
	public static String oy =
		"1年(12期)^^2年(24期)^^3年(36期)^^4年(48期)^^5年(60期)^^6年(72期)^^7年(84期)^^8年(96期)^^9年(108期)^^10年(120期)^^11年(132期)^^12年(144期)^^13年(156期)^^14年(168期)^^15年(180期)^^16年(192期)^^17年(204期)^^18年(216期)^^19年(228期)^^20年(240期)^^25年(300期)^^30年(360期)";
	/**
	 * Four base-rate option labels joined by "^^". These are separate from the numeric rate list
	 * that getfd returns.
	 */
	public static String fd = "基准利率^^基准利率(7折)^^基准利率(85折)^^基准利率(1.1倍)";
	public static String YY = "我操,操他,操她,操你,鸡巴,娘逼,妈逼,老逼,老娘,他妈,她妈,你妈,尼玛,阴茎,性交,阴道,肛,奶头,奶奶,死,见鬼,祖宗,揍,弄你,搞你,草你,草她,草她,干你,干他,干她,想干,摸逼,摸奶,妈的,娘的,大爷";
	
	/**
	 * Pay-total labels kept as one comma-separated string.
	 */
	public static String sum = "实得,实发,实付,实际,总发,税后,总计,合计,应发,税前,总收入,金额,工资";
	/**
	 * Splits the stored "opurl" on "$$". When nothing is stored the default yields three entries.
	 * The -1 limit keeps trailing empty pieces, so "a$$" gives ["a", ""].
	 */
	public static String[] getopurl(Context context){
		SharedPreferences prf = context.getSharedPreferences("sala_sys", Activity.MODE_PRIVATE);
		return prf.getString("opurl", "https://www.primary-host.example/GetApp_Ref.asp$$" +
				"https://www.secondary-host.example/GetApp_Ref.asp" + 
				"$$https://www.tertiary-host.example/GetApp_Ref.asp").split("\\$\\$",-1);
	}
	/**
	 * Stores the joined string as given. commit() writes synchronously before returning.
	 */
	public static void setopurl(String opurl,Context context){
		SharedPreferences prf = context.getSharedPreferences("sala_sys", Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("opurl", opurl);
		e.commit();
	}
	
	/**
	 * Held only in memory, so it is null again after a process restart.
	 */
	private static String wyqian = null;
	public static String getWyqian(){
		return wyqian;
	}
	public static void setWyqian(String yqian){
		wyqian = yqian;
	}
	
	public static String wxtoken = null;
	public static SaMsg getcSaMsg(){
		return cSaMsg;
	}
	public static void setcSaMsg(SaMsg c){
		cSaMsg = c;
	}
	/**
	 * Reads from the file named by salacremsg, so the same key can return different values before
	 * and after the Order value changes. Returns "" when the key is absent.
	 */
	public static String getCReMsg(String key,Context context){
		SharedPreferences msgPrf = context.getSharedPreferences(salacremsg(context), Activity.MODE_PRIVATE);
		return msgPrf.getString(key, "");
	}
	/**
	 * The flag key is key + "_Tag" + tag. For example, key "abc" with tag 4 reads "abc_Tag4". It
	 * defaults to false.
	 */
	public static boolean getCReMsg_Tag(String key, int tag, Context context) {
		SharedPreferences msgPrf = context.getSharedPreferences(salacremsg(context), Activity.MODE_PRIVATE);
		boolean ff = msgPrf.getBoolean(key+"_Tag"+tag, false);
		return ff;
	}
	/**
	 * Always writes true. No method in this class writes false for a numbered tag.
	 */
	public static void setCReMsg_Tag(String key, int tag, Context context) {
		SharedPreferences msgPrf = context.getSharedPreferences(salacremsg(context), Activity.MODE_PRIVATE);
		Editor e = msgPrf.edit();
		e.putBoolean(key+"_Tag"+tag, true);
		e.commit();
	}
	/**
	 * The "_Tag5" suffix is the same key form that getCReMsg_Tag(key, 5, context) would read, so
	 * both methods see one flag.
	 */
	public static boolean getCReMsgGo_Tag(String key, Context context) {
		SharedPreferences msgPrf = context.getSharedPreferences(salacremsg(context), Activity.MODE_PRIVATE);
		boolean ff = msgPrf.getBoolean(key+"_Tag5", false);
		return ff;
	}
	/**
	 * Unlike setCReMsg_Tag, this can write false, which lets setCReMsg clear the flag when goFlag
	 * is off.
	 */
	public static void setCReMsgGO_Tag(String key,boolean flag, Context context) {
		SharedPreferences msgPrf = context.getSharedPreferences(salacremsg(context), Activity.MODE_PRIVATE);
		Editor e = msgPrf.edit();
		e.putBoolean(key+"_Tag5", flag);
		e.commit();
	}
	/**
	 * key holds records joined by "%%", each in the form "a$$b$$target". The third field names the
	 * preference entry that gets the record appended. For example, "x$$y$$u1" with ff true appends
	 * "x$$y$$1###" to entry "u1". The method then sets tag 4, sets tag 5 to goFlag, and sets tag 3
	 * as well when goFlag is true. At least three "$$" fields per record are required, or user[2]
	 * throws.
	 */
	public static void setCReMsg(String key,boolean ff,boolean goFlag, Context context){
		SharedPreferences msgPrf = context.getSharedPreferences(salacremsg(context), Activity.MODE_PRIVATE);
		Log.d("sala_recall", "cremsg:"+key);
		Editor e = msgPrf.edit();
		// split without a limit drops trailing empty pieces, so a trailing "%%" adds no record.
		String[] key1 = key.split("%%");
		
		if(key1.length>0){
			for(String k : key1){
				String[] user = k.split("\\$\\$",-1);
				// Reads the existing list and appends to it. Repeated calls accumulate, and
				// sending the same record twice stores it twice.
				String remsg= msgPrf.getString(user[2], "");
				if(ff){
					remsg +=user[0]+"$$"+user[1]+"$$1###";
				}else{
					remsg +=user[0]+"$$"+user[1]+"$$0###";
				}
				e.putString(user[2], remsg);
				// Committing inside the loop makes the append visible to the next getString. If
				// two records target the same entry, the second then extends the first instead of
				// overwriting it.
				e.commit();
				ActionDatas.setCReMsg_Tag(user[2], 4, context);
				if(goFlag){
					ActionDatas.setCReMsgGO_Tag(user[2], true, context);
					ActionDatas.setCReMsg_Tag(user[2], 3, context);
				}else{
					ActionDatas.setCReMsgGO_Tag(user[2], false, context);
				}
			}
			// Sent once, after all records and tags are written, so receivers see the complete
			// update.
			Intent intent = new Intent();
			intent.setAction("com.android.flypigeon.hasMsgUpdated");  
			intent.putExtra("err", "sala_getmsg");  
			context.sendBroadcast(intent); 
		}
		e.commit();
	}
	private static SalaPlan plan = null;
	public static SalaPlan getPlan(){
		return	plan;
	}
	public static void setPlan(SalaPlan p){
		 plan = p;
	}
	/**
	 * Expense icons. Row 0 holds the normal images and row 1 the "b" variants that getplanimg
	 * picks when bg is true. The ten columns line up with outext by index.
	 */
	private static Integer[][] out = 
		new Integer[][]{
				new Integer[]{
					R.drawable.plan_out_1,
					R.drawable.plan_out_2,
					R.drawable.plan_out_3,
					R.drawable.plan_out_4,
					R.drawable.plan_out_5,
					R.drawable.plan_out_6,
					R.drawable.plan_out_7,
					R.drawable.plan_out_8,
					R.drawable.plan_out_9,
					R.drawable.plan_out_10,
				},
				new Integer[]{
					R.drawable.plan_out_1b,
					R.drawable.plan_out_2b,
					R.drawable.plan_out_3b,
					R.drawable.plan_out_4b,
					R.drawable.plan_out_5b,
					R.drawable.plan_out_6b,
					R.drawable.plan_out_7b,
					R.drawable.plan_out_8b,
					R.drawable.plan_out_9b,
					R.drawable.plan_out_10b,
				},
			};
	/**
	 * Expense category labels, indexed the same way as out.
	 */
	private static String[] outext = 
		new String[]{
			"一般","餐饮","购物","服饰","交通","娱乐","社交","居家","通讯","其他",
			};
	/**
	 * Income icons. Only indexes 0 to 2 have images; indexes 3 to 9 hold 0, which is not a
	 * resource id.
	 */
	private static Integer[][] in = 
		new Integer[][]{
			new Integer[]{
				R.drawable.plan_in_1,
				R.drawable.plan_in_2,
				R.drawable.plan_in_3,
				0,
				0,
				0,
				0,
				0,
				0,
				0,
			},new Integer[]{
				R.drawable.plan_in_1b,
				R.drawable.plan_in_2b,
				R.drawable.plan_in_3b,
				0,
				0,
				0,
				0,
				0,
				0,
				0,
			},
		};
	/**
	 * Income labels aligned with in: three real labels, then empty strings for the unused indexes.
	 */
	private static String[] intext = 
		new String[]{
			"工资","理财收益","其他","","","","","","","",
	};
	/**
	 * A type of "-" selects the expense table; any other string, including "", selects income. bg
	 * picks the row. For example, type "+", index 1, bg true returns in[1][1], which is
	 * plan_in_2b. index must be 0 to 9 or the array access throws, and a null type throws on
	 * equals.
	 */
	public static int getplanimg(String type,int index,boolean bg){
		
		if(type.equals("-")){
			if(bg)
				return out[1][index];
			else
				return out[0][index];
		}else{
			if(bg)
				return in[1][index];
			else
				return in[0][index];
		}
	}
	/**
	 * Uses the same rule as getplanimg: "-" means expense labels, anything else income labels,
	 * with index limited to 0 to 9.
	 */
	public static String getplantext(String type,int index){
		if(type.equals("-")){
			return outext[index];
		}else{
			return intext[index];
		}
	}
	public  static  int yancount  = 0;
	
	/**
	 * True while the polling thread started by checkbg is running. That thread clears it when it
	 * sees the app leave the foreground.
	 */
	private static boolean ctflag = false;

	public static boolean upload = false;
	public static boolean msgupload = false;

	public static boolean isCtflag() {
		return ctflag;
	}
	public static void setCtflag(boolean ctflag) {
		ActionDatas.ctflag = ctflag;
	}

	/**
	 * Lock state used by isinbg and checkbg. checkbg moves "0" to "1", and the poller sets "2"
	 * once the process is no longer foreground. isinbg asks for the password only in state "2".
	 * The initial value is "2", so the first isinbg call with a password set shows the lock
	 * screen.
	 */
	private static String bg = "2";

	public static String getisBg() {
		return bg;
	}

	public static void setisBg(String b) {
		ActionDatas.bg = b;
	}
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		  int versionCode = 0;
		  try {
		     //获取软件版本号，对应AndroidManifest.xml下android:versionCode
		     versionCode = context.getPackageManager().
		      getPackageInfo(context.getPackageName(), 0).versionCode;
		    } catch (PackageManager.NameNotFoundException e) {
		    }
		  return versionCode;
	}
	
	
	/**
	 * Counts consecutive non-zero picks in upmsgurl. It is one static counter shared by all calls,
	 * not kept per URL.
	 */
	private static int msgurlcount = 0;
	private static int msgurltimeoutcount = 0;
	public static String getSysUrl(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("SysUrl", "https://www.primary-host.example");
		
	}
	public static String getSysUrldk(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("SysUrldk", "443");
	}
	public static void setSysUrl(String url,String dk, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("SysUrl", url+":"+dk);
		e.putString("SysUrldk", dk);
		e.commit();
	}
	/**
	 * Only URLs containing "getmsg" get a random index into the "$$"-separated list; every other
	 * URL gets 0. After three non-zero picks in a row the index is forced back to 0. With three
	 * entries, picks 2 and then 1 raise the count to 2; a third non-zero pick makes it 3, which
	 * resets it and returns 0. A one-entry list always gives 0.
	 */
	public static int upmsgurl(String url, Context context) {
		String[] all = ActionDatas.getmsgSysUrlAll(context).split("\\$\\$",-1);
		int id = 0;
		if(url.indexOf("getmsg")!=-1){
			id = (int)(Math.random()*all.length);
			if(id==0){
				msgurlcount = 0;
			}else{
				msgurlcount++;
			}
			if(msgurlcount>=3){
				msgurlcount= 0;
				id= 0;
			}
		}

		return id;

	}
	/**
	 * Returns the whole joined list. upmsgurl uses its length to bound the random index.
	 */
	public static String getmsgSysUrlAll(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("msgSysUrl","https://www.primary-host.example/encryuniondealex4.asp");
		
	}
	/**
	 * Reads the indexed key "msgSysUrl" + n, where n comes from upmsgurl. Each call therefore also
	 * advances that counter. For getmsg URLs, the script name is swapped in either letter case. A
	 * key that was never written falls back to the default.
	 */
	public static String getmsgSysUrl(String url,Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		String su = "";
		su = prf.getString("msgSysUrl"+ActionDatas.upmsgurl(url,context),"https://www.primary-host.example/encryuniondealex4.asp");
		if(url.indexOf("getmsg")!=-1){
			su = su.replaceAll("EncryUniondealex4.asp", "gzt_data.asp").replaceAll("encryuniondealex4.asp", "gzt_data.asp");
		}
		return su;
		
	}
	/**
	 * Stores the raw list and each piece under an indexed key. Empty pieces get the default, so
	 * indexes stay aligned: "a$$$$c" stores 0=a, 1=default, 2=c. Higher indexes left from an
	 * earlier, longer list stay stored, but the split length in upmsgurl keeps them from being
	 * read.
	 */
	public static void setmsgSysUrl(String url, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("msgSysUrl", url);
		String[] all = url.split("\\$\\$",-1);
		int count = all.length;
		for(int i=0;i<count;i++){
			if(all[i].length()>0){
				e.putString("msgSysUrl"+i, all[i]);
			}else{
				e.putString("msgSysUrl"+i, "https://www.primary-host.example/encryuniondealex4.asp");
			}
		}
		e.commit();
	}
	public static String getqmSysUrl(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("qmSysUrl","https://www.secondary-host.example/upAllNeed/appsign.aspx");
		
	}
	public static void setqmSysUrl(String qmSysUrl, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("qmSysUrl", qmSysUrl);
		e.commit();
	}
	public static String getwzSysUrl(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("wzSysUrl",
				"http://e.quaternary-host.example/ml.asp");
	}
	public static void setwzSysUrl(String wzSysUrl, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("wzSysUrl", wzSysUrl);
		e.commit();
	}
	public static String gethttpsflag(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("httpsflag", "0");
	}
	public static void sethttpsflag(String httpsflag, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("httpsflag", httpsflag);
		e.commit();
	}
	
	public static String getPhone(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		return prf.getString("phone", "");

	}

	public static void setPhone(String phone, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		Editor e = prf.edit();
		e.putString("phone", phone);
		e.commit();
	}
	/**
	 * Kept apart from "phone" because releseAllData restores only "savephone" and "Pass" after
	 * clearing "sala_sys".
	 */
	public static String getsavePhone(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		return prf.getString("savephone", "");

	}

	public static void setsavePhone(String phone, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		Editor e = prf.edit();
		e.putString("savephone", phone);
		e.commit();
	}

	/**
	 * Survives releseAllData, together with savephone.
	 */
	public static String getPass(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		return prf.getString("Pass", "");

	}

	public static void setPass(String pass, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		Editor e = prf.edit();
		e.putString("Pass", pass);
		e.commit();
	}

	public static String getCity(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		return prf.getString("city", "");

	}

	public static void setCity(String phone, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		Editor e = prf.edit();
		e.putString("city", phone);
		e.commit();
	}

	public static String getSaUnline(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		return prf.getString("unline", "联系方式 :0755-00000000^^###");

	}

	public static void setgetSaUnline(String url, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);

		Editor e = prf.edit();
		e.putString("unline", url);
		e.commit();
	}

	/**
	 * Any stored value other than "0" counts as VIP, including "".
	 */
	public static boolean IsVip(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		if (prf.getString("Vip", "0").equals("0")) {
			return false;
		} else {
			return true;
		}
	}

	public static void setVip(String isvip, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("Vip", isvip);
		e.commit();
	}

	public static String getSeaUrl1(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("seaurl1", "");
	}

	public static String getSeaUrl2(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("seaurl2", "");
	}

	/**
	 * Expects "first$$second". The -1 limit keeps an empty second part, so "a$$" stores "a" and
	 * "". Input without "$$" splits to one element, and tip[1] throws.
	 */
	public static void setSeaUrl(String url, Context context) {
		String[] tip = url.split("\\$\\$",-1);
		
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("seaurl1", tip[0]);
		e.putString("seaurl2", tip[1]);
		e.commit();
	}

	public static String getredtip(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		return prf.getString("tip", "");
	}

	public static String getredthank(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		return prf.getString("thank", "");
	}

	public static String getredurl(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		return prf.getString("url", "");
	}

	public static String getredhow(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		return prf.getString("how", "");
	}

	public static String getredmore(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		return prf.getString("more", "");
	}

	/**
	 * The "^^" fields, in order, are tip, thank, url and how. A missing trailing field leaves its
	 * previously stored value untouched, and fields past the fourth are ignored. "more" is set
	 * separately by setredmore.
	 */
	public static void setred(String tip, Context context) {
		String[] re = tip.split("\\^\\^",-1);
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		if (re.length > 0) {
			e.putString("tip", re[0]);
		}
		if (re.length > 1) {
			e.putString("thank", re[1]);
		}
		if (re.length > 2) {
			e.putString("url", re[2]);
		}
		if (re.length > 3) {
			e.putString("how", re[3]);
		}
		e.commit();

		
	}

	/**
	 * Runs only while "isred" is empty. It sends the "upred" request on a new thread with the
	 * stored phone and UPDATE. "isred" becomes "1" only when the decoded reply starts with "OK",
	 * so a failed or rejected request is tried again on the next call.
	 */
	public static void isred(final Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		if (prf.getString("isred", "").length() == 0) {
			new Thread() {
				public void run() {
					try {

						new HttpTools(context) {
							@Override
							public void onSuccess(String result) {
								if (result != null) {
									String pl = UniEncDec.getUnicode(result);
									Log.d("sala", "red:" + pl);
									if (pl.startsWith("OK")) {
										SharedPreferences prf = context
												.getSharedPreferences(
														"sala_red",
														Activity.MODE_PRIVATE);
										Editor e = prf.edit();
										e.putString("isred", "1");
										e.commit();
									} 
								}
							}
						}.getSaMsgList("upred", ActionDatas.getPhone(context),
								UPDATE, context);

					} catch (Exception e) {
						Log.e("sala", "err", e);
					}
				}
			}.start();
		}
	}

	public static void setredmore(String more, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("more", more);

		e.commit();
	}

	/**
	 * Returns the "###"-terminated list that setredcon builds.
	 */
	public static String getredcon(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_red",
				Activity.MODE_PRIVATE);
		return prf.getString("content", "");
	}

	public static void setfd(String fd, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("fd", fd);
		e.commit();
	}

	public static String getfd(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		// The default is five rates joined by "^^".
		return prf.getString("fd", "5.35^^5.75^^5.9^^3.5^^4.0");
	}

	public static void setuseracc(String accstr, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("useracc", accstr);
		e.commit();
	}

	public static String getuseracc(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("useracc", "");
	}
	/**
	 * The "^^" fields are account, name, and an optional fragment that is appended to the existing
	 * "delid". Without a -1 limit, "acc^^" splits to one element, so the name is cleared to "".
	 * For example, "a^^b^^x,y," stores a and b and appends "x,y," to delid.
	 */
	public static void setmyuseracc(String accstr, Context context) {
		String[] acc = accstr.split("\\^\\^");
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("myuseracc", acc[0]);
		if(acc.length>1){
			e.putString("myusername", acc[1]);
		}else{
			e.putString("myusername", "");
		}
		if(acc.length>2){
			String oldAcc = prf.getString("delid", "");
			e.putString("delid", oldAcc+acc[2]);
		}
		e.commit();
	}
	public static String getdelid(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("delid", "");
	}
	/**
	 * Removes the pair form "ecuid~~fcuid," first, then the single forms. This order matters:
	 * removing "fcuid," first would leave a dangling "ecuid~~". replaceAll treats the ids as
	 * regular expressions and removes every match.
	 */
	public static void removedelid(String ecuid,String fcuid,Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		String oldacc = prf.getString("delid", "");
		String newacc = oldacc.replaceAll(ecuid+"~~"+fcuid+",", "").
				replaceAll(ecuid+",", "").replaceAll(fcuid+",", "");
	
		Editor e = prf.edit();
		e.putString("delid", newacc);
		e.commit();
	}
	public static String getmyuseracc(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("myuseracc", "");
	}
	public static String getmyusername(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("myusername", "");
	}
	public static void setmyuseracclist(String accstr, Context context) {

		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("myuseracclist", accstr);
		e.commit();
	}
	public static String getmyuseracclist(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("myuseracclist", "");
	}
	/**
	 * A null or empty url stores the default share address instead.
	 */
	public static void setmyshareurl(String url, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		if(url!=null&&url.length()>0){
			e.putString("myshareurl", url);
		}else{
			e.putString("myshareurl", "http://www.tertiary-host.example/gzt.html");
		}
		
		e.commit();
	}
	public static String getuptip(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("uptip", "");
	}
	/**
	 * Stores "1" only when tip contains a '1' and no '0'. For example, "11" gives "1", while "10",
	 * "" and "2" all give "0".
	 */
	public static void setuptip(String tip, Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		if(tip.indexOf("0")==-1&&tip.indexOf("1")!=-1){
			e.putString("uptip", "1");
		}else{
			e.putString("uptip", "0");
		}
		
		e.commit();
	}
	public static String getmyshareurl(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("myshareurl", "");
	}

	/**
	 * A null or empty name is ignored and the previous value is kept.
	 */
	public static void setwebname(String webname, Context context) {
		if (webname != null && webname.length() > 0) {
			SharedPreferences prf = context.getSharedPreferences("sala_sys",
					Activity.MODE_PRIVATE);
			Editor e = prf.edit();
			e.putString("webname", webname);
			e.commit();
		}
	}

	public static String getwebname(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("webname", "");
	}
	

	public static void setwebdepart(String depart, Context context) {
		if (depart != null && depart.length() > 0) {
			SharedPreferences prf = context.getSharedPreferences("sala_sys",
					Activity.MODE_PRIVATE);
			Editor e = prf.edit();
			e.putString("depart", depart);
			e.commit();
		}
	}

	public static String getwebdepart(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("depart", "");
	}

	/**
	 * Pending tag set by setredtag and consumed once by setredcon.
	 */
	public static String redtag = null;

	/**
	 * Appends redtag + "###" to the stored content unless that text already occurs in it. The
	 * check is a substring test. redtag is cleared in every case, so each setredtag is used at
	 * most once.
	 */
	public static void setredcon(Context context) {
		if (redtag != null && redtag.length() > 0) {

			String con = getredcon(context);
			if (con.indexOf(redtag) == -1) {

				SharedPreferences prf = context.getSharedPreferences(
						"sala_red", Activity.MODE_PRIVATE);
				Editor e = prf.edit();
				e.putString("content", con + redtag + "###");
				e.commit();
			}

		}
		redtag = null;
	}

	public static void setredtag(String tag) {
		redtag = tag;
	}

	public static boolean checkflag = false;
	
	/**
	 * In-memory copy of the tip stored under "tip" in the "SaTip" file. The field has the same
	 * name as its type.
	 */
	private static SaTip SaTip = null;
	/**
	 * Serializes as id###date###time###content###co. A null tip stores "", so a later getSaTip
	 * returns null.
	 */
	public static void setSaTip(SaTip SaTip,Context context){
		ActionDatas.SaTip = SaTip;
		SharedPreferences prf = context.getSharedPreferences("SaTip",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		if(SaTip!=null){
			e.putString("tip", SaTip.getId()+"###"+SaTip.getDate()+"###"+SaTip.getTime()+"###"+SaTip.getContent()+"###"+SaTip.getCo());
		}else{
			e.putString("tip", "");
		}
		e.commit();
		
	}
	/**
	 * On a cache miss, parses the stored string and caches the result. The constructor receives
	 * fields in the order id, content, time, date, co, which differs from the stored order. A
	 * content containing "###" would shift the fields.
	 */
	public static SaTip getSaTip(Context context){
		if(SaTip==null){
			SharedPreferences prf = context.getSharedPreferences("SaTip",
					Activity.MODE_PRIVATE);
			String st = prf.getString("tip", "");
			if(st.length()>0){
				String[] tip = st.split("###",-1);
				return SaTip = new SaTip(tip[0], tip[3], tip[2], tip[1], tip[4]);
			}else{
				return null;
			}
		}else{
			return SaTip;
		}
	}
	
	/**
	 * Accepts exactly eleven digits starting with "1". The length > 1 test is already implied by
	 * the length == 11 test, and a null argument throws.
	 */
	public static boolean isphone(String phone) {
		String regex = "^[0-9]*$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		if (phone.length() > 1 && phone.length() == 11 && m.matches()
				&& phone.startsWith("1"))
			return true;
		else
			return false;
	}


	// 统计信息工资条
	public static int getmsgcount(Context context) {
		// Returns 0 until setmsgcount first writes.
		SharedPreferences prf = context.getSharedPreferences("Sala_gz",
				Activity.MODE_PRIVATE);
		return prf.getInt("gz_count", 0);
	}

	/**
	 * Adds count to the stored total rather than replacing it: adding 3 and then 2 gives 5, and a
	 * negative count lowers it.
	 */
	public static void setmsgcount(int count, Context context) {
		SharedPreferences prf = context.getSharedPreferences("Sala_gz",
				Activity.MODE_PRIVATE);
		int baseCount = getmsgcount(context);
		Editor e = prf.edit();
		e.putInt("gz_count", baseCount + count);
		e.commit();
	}

	public static void clrmsgcount(Context context) {
		SharedPreferences prf = context.getSharedPreferences("Sala_gz",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putInt("gz_count", 0);
		e.commit();
	}
	
	public static int getqjcount(Context context) {
		SharedPreferences prf = context.getSharedPreferences("Sala_qj",
				Activity.MODE_PRIVATE);
		return prf.getInt("qj_count", 0);
	}

	/**
	 * Adds to the stored total, the same way setmsgcount does.
	 */
	public static void setqjcount(int count, Context context) {
		SharedPreferences prf = context.getSharedPreferences("Sala_qj",
				Activity.MODE_PRIVATE);
		int baseCount = getqjcount(context);
		Editor e = prf.edit();
		e.putInt("qj_count", baseCount + count);
		e.commit();
	}

	public static void clrqjcount(Context context) {
		SharedPreferences prf = context.getSharedPreferences("Sala_qj",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putInt("qj_count", 0);
		e.commit();
	}

	/**
	 * Resolved under the app's external files directory by gettuyadownloadDir.
	 */
	static String DOWNLOAD_TUYA_RECORD = "/Sala/order";//SD卡目录
	static String DOWNLOAD_SYS_RECORD = "/Sala/sys";//SD卡目录
	
	/**
	 * "0", also the default, means no order is set. The image getters and salamsg/salacremsg all
	 * branch on it.
	 */
	public static String getOrder(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("Order", "0");
	}
	public static String getOrderUrl(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("Order_Url", "");
	}
	public static String getOrderPsw(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("Order_Psw", "");
	}
	/**
	 * Returns null while Order is "0". Otherwise it returns the cached logo. After a reset, it
	 * reuses logo.jpg if the current URL equals the last successfully downloaded one
	 * ("Order_nlogo") and the file exists. If not, it downloads on the caller's thread and saves
	 * the file. The URL is recorded only for a non-null bitmap, so a failed download is retried
	 * next time. Any exception yields null.
	 */
	public static Bitmap getOrderlogo(Context context) {
		try {
			if(getOrder(context).equals("0")){
				orderlogo = null;
			}else{
				if(orderlogo==null){
					SharedPreferences prf = context.getSharedPreferences(
							"sala_sys", Activity.MODE_PRIVATE);
					String logoUrl = prf.getString("Order_logo", "");
					String HisLogoUrl = prf.getString("Order_nlogo", "");
					if(!logoUrl.equals("")){
						File file = new File(ActionDatas.gettuyadownloadDir(context)+"/logo.jpg");
						if(logoUrl.equals(HisLogoUrl)&&file.exists()){
							orderlogo = ActionDatas.getPictoFile(file.getPath());
						}else{
							orderlogo = HttpTools.getBitmapFromURL(logoUrl,context);
							try {
								String fileName = ActionDatas.gettuyadownloadDir(context)+"/logo.jpg";
								// The file is written as PNG despite its name; BitmapFactory
								// detects the format from the content when it is read back. A null
								// bitmap makes saveToSDCard return null instead of throwing.
								ActionDatas.saveToSDCard(fileName, orderlogo);
							} catch (Exception e) {
							}
							if(orderlogo!=null){
								Editor e = prf.edit();
								e.putString("Order_nlogo", logoUrl);
								e.commit();
							}
						}
					}else{
						orderlogo = null;	
					}
				}
			}
		} catch (Exception e) {
			orderlogo = null;
		}
		return orderlogo;
	}
	/**
	 * Follows the same steps as getOrderlogo, using bg.jpg and the "Order_bg" and "Order_nbg"
	 * keys.
	 */
	public static Bitmap getOrderbg(Context context) {
		try {
			if(getOrder(context).equals("0")){
				orderbg = null;
			}else{
				if(orderbg==null){
					SharedPreferences prf = context.getSharedPreferences(
							"sala_sys", Activity.MODE_PRIVATE);
					String bgUrl = prf.getString("Order_bg", "");
					String HisBgUrl = prf.getString("Order_nbg", "");
					if(!bgUrl.equals("")){
						File file = new File(ActionDatas.gettuyadownloadDir(context)+"/bg.jpg");
						if(bgUrl.equals(HisBgUrl)&&file.exists()){
							orderbg = ActionDatas.getPictoFile(file.getPath());
						}else{
							orderbg = HttpTools.getBitmapFromURL(bgUrl,context);
							try {
								String fileName = ActionDatas.gettuyadownloadDir(context)+"/bg.jpg";
								ActionDatas.saveToSDCard(fileName, orderbg);
							} catch (Exception e) {
							}
							if(orderbg!=null){
								Editor e = prf.edit();
								e.putString("Order_nbg", bgUrl);
								e.commit();
							}
						}
					}else{
						orderbg = null;	
					}
				}
			}
		} catch (Exception e) {
			orderbg = null;
		}
		return orderbg;
	}
	
	/**
	 * Follows the same pattern using sa_bg.jpg and the "sa_bg" and "sa_nbg" keys. It is also gated
	 * on Order not being "0".
	 */
	public static Bitmap getOsabg(Context context) {
		
		try {
			if(getOrder(context).equals("0")){
				sa_bg = null;
			}else{
				if(sa_bg==null){
					SharedPreferences prf = context.getSharedPreferences(
							"sala_sys", Activity.MODE_PRIVATE);
					String bgUrl = prf.getString("sa_bg", "");
					String HisBgUrl = prf.getString("sa_nbg", "");
					if(!bgUrl.equals("")){
						File file = new File(ActionDatas.gettuyadownloadDir(context)+"/sa_bg.jpg");
						if(bgUrl.equals(HisBgUrl)&&file.exists()){
							sa_bg = ActionDatas.getPictoFile(file.getPath());
						}else{
							sa_bg = HttpTools.getBitmapFromURL(bgUrl,context);
							try {
								String fileName = ActionDatas.gettuyadownloadDir(context)+"/sa_bg.jpg";
								ActionDatas.saveToSDCard(fileName, sa_bg);
							} catch (Exception e) {
							}
							if(sa_bg!=null){
								Editor e = prf.edit();
								e.putString("sa_nbg", bgUrl);
								e.commit();
							}
						}
					}else{
						sa_bg = null;	
					}
				}
			}
		} catch (Exception e) {
			sa_bg = null;
		}
		return sa_bg;
	}
	public static Bitmap getPictoFile(String path) {
		File file = new File(path);
		return getBitmapFromByte2(path);
	}

	/**
	 * Both branches decode the same path. The result is null when the file is missing or cannot be
	 * decoded.
	 */
	public static Bitmap getBitmapFromByte2(String path) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			File file = new File(path);
			if (file.exists()) {

				bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
			} else {
				bitmap = BitmapFactory.decodeFile(path, opts);
			}
		} catch (Exception e) {
		}
		return bitmap;
	}
	/**
	 * Returns name on success and null on any failure, including a null bitmap. PNG is lossless,
	 * so the quality value 100 has no effect. The extra close in finally follows the earlier close
	 * and any exception from it is swallowed.
	 */
	public static String saveToSDCard(String name, Bitmap bt) {
		File file = new File(name);
		Log.d("T", "路径:" + file.getPath());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bt.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			return name;
		} catch (Exception e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Creates the directory on first use, so callers can build file paths inside it straight away.
	 */
	public static File gettuyadownloadDir(Context context) {
		File fileDir = new File(getSdCardAbsolutePath(context)
				+ DOWNLOAD_TUYA_RECORD);
		
		if (!fileDir.exists())
			fileDir.mkdirs();
		return fileDir;
	}
	public static File getSysDir(Context context) {
		File fileDir = new File(getSdCardAbsolutePath(context)
				+ DOWNLOAD_SYS_RECORD);
		
		if (!fileDir.exists())
			fileDir.mkdirs();
		return fileDir;
	}
	/**
	 * Gives year/month/day hour:minute:second in 24-hour form, using the default locale and time
	 * zone.
	 */
	public static String getSysNowDate(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	/**
	 * The leading '1' is a literal, followed by ten digits of month, day, hour, minute and second.
	 * The eleven-character result therefore passes isphone.
	 */
	public static String getSysNowghphone(){
		SimpleDateFormat formatter = new SimpleDateFormat("1MMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	/**
	 * App-specific external storage, which the system removes when the app is uninstalled.
	 */
	public static String getSdCardAbsolutePath(Context context) {
		return context.getExternalFilesDir(null).getAbsolutePath();
	}
	public static String getOrderphone(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("Order_phone", "联系方式 :0755-00000000");
	}
	public static String getOsaname(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("sa_name", "");
	}
	public static String getOrderqj(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("sa_qj", "");
	}
	public static String getOrderjb(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("sa_jb", "");
	}
	
	/**
	 * A non-"0" Order selects the alternative message file. Switching the order therefore switches
	 * which stored messages are visible.
	 */
	public static String salamsg(Context context){
		if(getOrder(context)!=null&&!getOrder(context).equals("0")){
			return "Sala_newdzgz";
		}else{
			return "Sala_newgz";
		}
	}
	/**
	 * Chooses between two file names on the same Order rule as salamsg, for the data handled by
	 * the getCReMsg and setCReMsg methods.
	 */
	public static String salacremsg(Context context){
		if(getOrder(context)!=null&&!getOrder(context).equals("0")){
			return "Sala_crenewdzgz";
		}else{
			return "Sala_crenewgz";
		}
	}
	/**
	 * Clears the three cached bitmaps first so the getters reload from the new URLs. "0" resets
	 * every order field. Otherwise, msg "^^" fields 0 to 9 map to Order_Url, Order_Psw,
	 * Order_logo, Order_bg, Order_phone, sa_name, sa_bg, sa_qj, sa_jb and sa_gh. A missing field
	 * falls back through the caught index exception, so "u^^p" sets Url and Psw and defaults the
	 * rest.
	 */
	public static void setOrder(String order,String msg, Context context) {
		orderbg = null;
		orderlogo = null;
		sa_bg = null;
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("Order", order);
		if(order.equals("0")){
			e.putString("Order_Url", "");
			e.putString("Order_Psw", "");
			e.putString("Order_logo", "");
			e.putString("Order_bg", "");
			e.putString("Order_phone", "联系方式 :0755-00000000");
			e.putString("sa_name", "");
			e.putString("sa_bg", "");
			e.putString("sa_qj", "");
			e.putString("sa_jb", "");
			e.putString("sa_gh", "");
		}else{
			String[] tip = msg.split("\\^\\^",-1);
			try {
				e.putString("Order_Url", tip[0]);
			} catch (Exception e2) {
				e.putString("Order_Url", "");
			}
			try {
				e.putString("Order_Psw", tip[1]);
			} catch (Exception e2) {
				e.putString("Order_Psw", "");
			}
			try {
				e.putString("Order_logo", tip[2]);
			} catch (Exception e2) {
				e.putString("Order_logo", "");
			}
			try {
				e.putString("Order_bg", tip[3]);
			} catch (Exception e2) {
				e.putString("Order_bg", "");
			}
			try {
				e.putString("Order_phone", tip[4]);
			} catch (Exception e2) {
				e.putString("Order_phone", "联系方式 :0755-00000000");
			}
			
			try {
				e.putString("sa_name", tip[5]);
			} catch (Exception e2) {
				e.putString("sa_name", "");
			}
			try {
				e.putString("sa_bg", tip[6]);
			} catch (Exception e2) {
				e.putString("sa_bg", "");
			}
			try {
				e.putString("sa_qj", tip[7]);
			} catch (Exception e2) {
				e.putString("sa_qj", "");
			}
			try {
				e.putString("sa_jb", tip[8]);
			} catch (Exception e2) {
				e.putString("sa_jb", "");
			}
			try {
				e.putString("sa_gh", tip[9]);
			} catch (Exception e2) {
				e.putString("sa_gh", "");
			}
		}
		
		e.commit();
	}
	/**
	 * Stays true until setFirst is called with the same flag; the key is "FI_" + flag.
	 */
	public static boolean isFirst(String flag,Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		boolean isF = prf.getBoolean("FI_"+flag, true);
		return isF;
	}

	public static void setFirst(String flag,Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putBoolean("FI_"+flag, false);
		e.commit();
	}
	public static void setPsw(String psw,Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("psw", psw);
		e.commit();
	}

	public static String getPsw(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("psw", "");
	}
	public static void setAns(String ansl,Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("Ans", ansl);
		e.commit();
	}

	public static String getAns(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("Ans", "");
	}
	
	public static void setTJ(String title,String url,Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("TJ_title", title);
		e.putString("TJ_url", url);
		e.commit();
	}
	
	public static String getTJtit(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("TJ_title", "");
	}
	public static String getTJurl(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		return prf.getString("TJ_url", "");
	}
	
	public static void resetrb(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("rb", "0");
		e.commit();
	}
	public static void setrb(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.putString("rb", "1");
		e.commit();
	}
	/**
	 * Returns true for "0" or when nothing is stored, and false for any other value.
	 */
	public static boolean isshowrb(Context context) {
		SharedPreferences prf = context.getSharedPreferences("sala_sys",
				Activity.MODE_PRIVATE);
		String flag = prf.getString("rb", "0");
		if(flag.equals("0")){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Returns true only when this process appears in the list with an importance other than
	 * foreground. It returns false when the list is null or the process is not in it.
	 */
	public static boolean isbg(Context context){
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			int myPid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo p : list) {
				if (p.pid == myPid) {
					return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	/**
	 * With a password set and state "2", opens PswActivity with type "nomal". checkbg runs either
	 * way.
	 */
	public static void isinbg(Activity a){
		if(getPsw(a).length()>0){
			if(getisBg().equals("2")){
				Intent s = new Intent(a,PswActivity.class);
				s.putExtra("type", "nomal");
				a.startActivity(s);
			}
		}
		checkbg(a);
	}
	/**
	 * Acts only in state "0". It moves the state to "1" and, guarded by ctflag so that one call
	 * cannot start a second poller, starts a thread that checks every 10 seconds. The first time
	 * it sees the app in the background, it sets "2" and stops. In state "1" isinbg does not
	 * prompt.
	 */
	private static void checkbg(final Context context){
		if(getisBg().equals("0")){
			setisBg("1");
			if(!isCtflag()){
				setCtflag(true);
				new Thread(){
					public void run() {
						while (isCtflag()) {
							if(isbg(context)){
								setisBg("2");
								setCtflag(false);
								break;
							}
							try {
								Thread.sleep(10*1000);
							} catch (Exception e) {
							}
						}
					};
				}.start();
			}
		}
		
	}
	/**
	 * Splits the "gz" entry on "~~" and stores the third "^^" field of the first record as "id".
	 * For example, "a^^b^^12:30~~..." stores "12:30". An empty or one-character first record
	 * leaves id unchanged. Any stored id without ':' becomes "0". The first record needs at least
	 * three fields or msg[2] throws.
	 */
	public static String changeidtotime(String id,Context context){
		SharedPreferences prf = context.getSharedPreferences(salamsg(context),
				Activity.MODE_PRIVATE);
		String sMsg = prf.getString("gz", "");
		Editor e = prf.edit();
		String[] msgs = sMsg.split("~~");
		for (int k = 0; k < msgs.length; k++) {
			if (msgs[k].length() > 1) {
				String[] msg =msgs[k].split("\\^\\^",-1);
				if (k == 0) {
					e.putString("id", msg[2]);
				}
			}else{
				break;
			}
		}
		e.commit();
		if(prf.getString("id", "").indexOf(":")==-1){
			Editor ed = prf.edit();
			ed.putString("id", "0");
			ed.commit();
		}
		return prf.getString("id", "0");
	}
	/**
	 * Downloads on a new thread and applies the result on the handler's thread. Any exception
	 * falls back to the bgset resource. This includes a null bitmap, which throws at getByteCount
	 * before the post.
	 */
	public static void setsalaBG_tourl(final RelativeLayout view,final String url,final int bgset,final Handler handler,final Context context) throws Exception{
		Log.d("salabgtest", "url:"+url);
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					final Bitmap bm = HttpTools
							.getBitmapFromURL(url, context);
					Log.d("salabgtest", "bmlength:"+bm.getByteCount());
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setBackgroundDrawable(new BitmapDrawable(bm));
						}
					});
				} catch (Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setBackgroundResource(bgset);
						}
					});
				}
			}
		}.start();
		
	}
	
	/**
	 * The two file names are computed while "sala_sys" still holds Order, because after it is
	 * cleared Order reads as "0" and the names would change. savephone and Pass are read first and
	 * written back afterwards, so they survive; "phone" does not.
	 */
	public static void releseAllData(Context context){
		
		String phone = getsavePhone(context);
		String pass = getPass(context);
		releseSharedPreferences(salacremsg(context), context);
		releseSharedPreferences(salamsg(context), context);
		releseSharedPreferences("SaTip", context);
		releseSharedPreferences("sala_red", context);
		releseSharedPreferences("Sala_qj", context);
		releseSharedPreferences("Sala_sz", context);
		releseSharedPreferences("sala_sys", context);
		setsavePhone(phone, context);
		setPass(pass, context);
	}
	/**
	 * Empties the named preferences file synchronously.
	 */
	public static void releseSharedPreferences(String promName,Context context){
		SharedPreferences prf = context.getSharedPreferences(promName,
				Activity.MODE_PRIVATE);
		Editor e = prf.edit();
		e.clear();
		e.commit();
	}
}
