package cn.valvara.torverel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class PlanDao {
	private Context context;
	private SQLiteDatabase database = null;
	private PlanDbHelper dbHelper;

	public PlanDao(final Context context) {
		this.context = context;
	}

	// delete a plan from table plan
	public final int deletePlan(String id) {
		// 删除指定记录
		return database.delete("plan", "_id = ?", new String[] { String.valueOf(id) });
	}

	// insert a plan to table plan
	public final long insertPlan(String date, String type, String pom,
			String content, String money) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("date", date);
		contentValues.put("type", type);
		contentValues.put("pom", pom);
		contentValues.put("content", content);
		contentValues.put("money", money);
		contentValues.put("newbackup1", "");
		contentValues.put("newbackup2", "");
		contentValues.put("newbackup3", "");
		contentValues.put("newbackup4", "");
		contentValues.put("newbackup5", "");
		contentValues.put("newbackup6", "");
		return database.insert("plan", null, contentValues);
	}

	// get plans from table plan within the date range
	public final Cursor queryPlanByDateRange(String begin, String end) {
		String sql = "select date,type,pom,content,money,_id from plan where date >= ?"
				+ " and date < ?"
				+ " order by date desc";
		return database.rawQuery(sql,
				new String[] { String.valueOf(begin), String.valueOf(end) });
	}

	// open database
	public final void open() {
		dbHelper = new PlanDbHelper(context);
		database = dbHelper.getWritableDatabase();// 返回一个可读写的数据库
		database.execSQL("create table if not EXISTS plan(_id INTEGER PRIMARY KEY,"
				+ "date INTEGER  NOT NULL ,"
				+ "type TEXT,"
				+ "content TEXT,"
				+ "pom TEXT," + "money TEXT," + "newbackup1 TEXT,"
				+ "newbackup2 TEXT," + "newbackup3 TEXT," + "newbackup4 TEXT,"
				+ "newbackup5 TEXT," + "newbackup6 TEXT);");
	}

	// update a plan in the table plan
	public final void updatePlan(String date, String type, String pom,
			String content, String money, String id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("date", date);
		contentValues.put("type", type);
		contentValues.put("pom", pom);
		contentValues.put("content", content);
		contentValues.put("money", money);
		contentValues.put("newbackup1", "");
		contentValues.put("newbackup2", "");
		contentValues.put("newbackup3", "");
		contentValues.put("newbackup4", "");
		contentValues.put("newbackup5", "");
		contentValues.put("newbackup6", "");

		database.update("plan", contentValues, "_id=?", new String[] { String.valueOf(id) });
	}

	// close database
	public final void close() {
		database.close();// 关闭数据
		dbHelper.close();// 关闭数据库连接
	}

	// 数据库路径
	public final String getDbPath() {
		return database.getPath();
	}

}
