package cn.torverel;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * The phone's SMS inbox as the app uses it: salary messages are put there as incoming SMS from
 * smsAddress, and the bank-SMS bookkeeping's auto-import switch is kept in prefs "Sys_pom".
 */
public final class SmsUtil {
	/** Sender of the salary messages in the SMS inbox, also their notification title. */
	public static String smsAddress = "工资信息";

	public static boolean isAutoEnabled(Context context) {
		return context.getSharedPreferences("Sys_pom", Context.MODE_PRIVATE).getBoolean("auto", false);
	}

	public static void setAutoEnabled(boolean enabled, Context context) {
		context.getSharedPreferences("Sys_pom", Context.MODE_PRIVATE).edit().putBoolean("auto", enabled).commit();
	}

	/**
	 * Stores a decoded salary message as an unread incoming SMS. Without the SMS store (or the
	 * right to write it) the message is only logged.
	 */
	public static void insertSms(String body, Context context) {
		ContentValues values = new ContentValues();
		values.put("address", smsAddress);
		values.put("body", body);
		values.put("date", System.currentTimeMillis());
		values.put("read", 0);
		values.put("type", 1);
		try {
			context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
		} catch (Exception e) {
			Log.e("sala", "sms insert", e);
		}
	}
}
