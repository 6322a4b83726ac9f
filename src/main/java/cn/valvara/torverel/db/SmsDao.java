package cn.valvara.torverel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SmsDao {
	private Context context;
	private SQLiteDatabase database = null;
	private SmsDbHelper dbHelper;

	public SmsDao(final Context context) {
		this.context = context;
	}

	// insert a short message into table kfsmsg
	public final long insertSms(String date, String time, String pom, String bank,
			String content, String money) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("date", date);
		contentValues.put("time", time);
		contentValues.put("pom", pom);
		contentValues.put("bank", bank);
		contentValues.put("content", content);
		contentValues.put("money", money);
		contentValues.put("newbackup1", "");
		contentValues.put("newbackup2", "");
		contentValues.put("newbackup3", "");
		contentValues.put("newbackup4", "");
		contentValues.put("newbackup5", "");
		contentValues.put("newbackup6", "");
		return database.insert("kfsmsg", null, contentValues);
	}

	// get all short messages from table kfsmsg
	public final Cursor querySmsAll() {
		String sql = "select date,time,pom,bank,content,money,_id from kfsmsg order by time desc";
		return database.rawQuery(sql, null);
	}

	// get short messages according to the date
	public final Cursor querySmsByDate(String date) {
		String sql = "select date,time,pom,bank,content,money,_id from kfsmsg where date = ?"
				+ " order by time desc";
		return database.rawQuery(sql, new String[] { String.valueOf(date) });
	}
	
	// get short messages according to the date range
	public final Cursor querySmsByDateRange(String begin, String end) {
		String sql = "select date,time,pom,bank,content,money,_id from kfsmsg where date >= ?"
				+ " and date <= ? order by time desc";
		return database.rawQuery(sql,
				new String[] { String.valueOf(begin), String.valueOf(end) });
	}
	
	// get short messages according to the time
	public final Cursor querySmsByTime(String time) {
		String sql = "select date,time,pom,bank,content,money,_id from kfsmsg where time = ?"
				+ " order by time desc";
		return database.rawQuery(sql, new String[] { String.valueOf(time) });
	}

	public final void open() {
		dbHelper = new SmsDbHelper(context);
		database = dbHelper.getWritableDatabase();// 返回一个可写的数据库
		database.execSQL("create table if not EXISTS kfsmsg(_id INTEGER PRIMARY KEY,"
				+ "date INTEGER  NOT NULL ,"
				+ "time TEXT,"
				+ "content TEXT,"
				+ "pom TEXT,"
				+ "bank TEXT,"
				+ "money TEXT,"
				+ "newbackup1 TEXT,"
				+ "newbackup2 TEXT,"
				+ "newbackup3 TEXT,"
				+ "newbackup4 TEXT,"
				+ "newbackup5 TEXT," + "newbackup6 TEXT);");
	}

	public final void close() {
		database.close();// 关闭数据
		dbHelper.close();// 关闭数据库连接
		System.out
				.println(">>>>>>>>>>>>>>>>>>>>>> CLOSE <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

	}
}
