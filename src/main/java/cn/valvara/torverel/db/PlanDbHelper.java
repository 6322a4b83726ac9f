package cn.valvara.torverel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PlanDbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 21;
	private static final String DB_NAME = "plan.db";

	public PlanDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 创建表结构 id content date type pom money
		db
				.execSQL("create table if not EXISTS plan(_id INTEGER PRIMARY KEY,"
						+ "date INTEGER  NOT NULL ,"
						+ "type TEXT,"
						+ "content TEXT,"
						+ "pom TEXT,"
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
		db.execSQL("DROP TABLE IF EXISTS plan");		
		db.execSQL("create table if not EXISTS plan(_id INTEGER PRIMARY KEY,"
						+ "date INTEGER  NOT NULL ,"
						+ "type TEXT,"
						+ "content TEXT,"
						+ "pom TEXT,"
						+ "money TEXT,"
						+ "newbackup1 TEXT,"
						+ "newbackup2 TEXT,"
						+ "newbackup3 TEXT,"
						+ "newbackup4 TEXT,"
						+ "newbackup5 TEXT," + "newbackup6 TEXT);");
	}
}
