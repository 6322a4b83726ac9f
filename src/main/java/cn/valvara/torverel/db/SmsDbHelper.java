package cn.valvara.torverel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class SmsDbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 21;
	private static final String DB_NAME = "kfsmsg.db";

	public SmsDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 创建表结构
		Log.i("TAG", "create table start...");
		db
				.execSQL("create table if not EXISTS kfsmsg(_id INTEGER PRIMARY KEY,"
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

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.i("TAG", "contactsmanager.db Upgrade...");
		db.execSQL("DROP TABLE IF EXISTS kfsmsg");
		onCreate(db);

	}

}
