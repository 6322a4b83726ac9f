package cn.valvara.torverel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wrapper for the SMS record table. open() must be called before any other method, and close()
 * only after open().
 */
public class msgDb {
	
	
	public static final String DATABASE_NAME = "kfsmsg.db";
	/**
	 * Any change to this number makes onUpgrade drop the table, deleting every stored record.
	 */
	public static final int DATABASE_VERSON = 21;
    public static final String TABLE_HARD = "kfsmsg";
    
    //clounms and ids
    public static final String hardwareidnumber = "number";
    public static final String TABLEHARD = "create table if not EXISTS kfsmsg(_id INTEGER PRIMARY KEY,"+
            "date INTEGER  NOT NULL "+","+
            "time TEXT"+","+
            "content TEXT"+","+
            "pom TEXT"+","+
            "bank TEXT"+","+
            "money TEXT"+","+
    		"newbackup1 TEXT" + ","+ 
    		"newbackup2 TEXT"+ "," + 
    		"newbackup3 TEXT" + ","+
    		"newbackup4 TEXT" + ","+ 
            "newbackup5 TEXT" + "," + 
            "newbackup6 TEXT" + ");"
            ;
    public static final String groups_id = "_id";

    private DatabaseHelper dbHelper;

    private SQLiteDatabase mSQLiteDatabase = null;
    private Context context;
    
	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSON);
		}
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("TAG", "create table start...");
        	db.execSQL(TABLEHARD);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("TAG", "contactsmanager.db Upgrade...");
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_HARD);
            onCreate(db);
        }
    }
    public msgDb(Context context) {
        this.context = context;
    }
    @SuppressWarnings("deprecation")
	public void open() {
        dbHelper = new DatabaseHelper(context);
        mSQLiteDatabase = dbHelper.getWritableDatabase();
        // Recreates the table if cleardb or dropDataToUpdate removed it since the helper created
        // it.
        mSQLiteDatabase.execSQL(TABLEHARD); 
    }


    public void close() {
        mSQLiteDatabase.close();
        dbHelper.close();
        System.out.println(">>>>>>>>>>>>>>>>>>>>>> CLOSE <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }
    @SuppressWarnings("deprecation")
    public void cleardb(){
        // Drop then create: afterwards the table exists but is empty.
        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_HARD);
        mSQLiteDatabase.execSQL(TABLEHARD);
     } 
    
	//////////获取某机构日志///////////
	public Cursor getmsgfrombank(String bank) {

  	  String sql = "select date,time,pom,bank,content,money,_id from kfsmsg where bank = ? order by time desc"; 
 
      return mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(bank)});
	    }	
	////////获取某天日志/////////
	public Cursor getmsgfromdate(String date) {
  	 
  	  String sql = "select date,time,pom,bank,content,money,_id from kfsmsg where date = ? order by time desc"; 
 
      return mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(date)});
	    }
	////////获取日志/////////
	public Cursor getmsgall() {

	  	  String sql = "select date,time,pom,bank,content,money,_id from kfsmsg order by time desc"; 
   
	      return mSQLiteDatabase.rawQuery(sql, null);
		    }
	/////// 获取某时间日志///////
	public Cursor getmsgfromdatebydate(String datel,String dateb) {
	  	 
	  	  String sql = "select date,time,pom,bank,content,money,_id from kfsmsg where date >= ? and date <= ? order by time desc"; 
	 
	      return mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(datel), String.valueOf(dateb)});
		    }
	/////// 获取相同时间日志///////
	public Cursor getmsginall(String time) {
	  	 
	  	  String sql = "select date,time,pom,bank,content,money,_id from kfsmsg where time = ? order by time desc"; 
	 
	      return mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(time)});
		    }
     //////////////按时间删除记录//////////////////
	public void deletebytime(int time) {
	 // The int is written as a quoted text literal, matching rows whose time equals its decimal
	 // form, such as '1700'.
	 mSQLiteDatabase.delete("kfsmsg", "time = '"+time+"'", null);
	}  
	
     //////////////////插入数据////////////////////////
	public long inserDataToContacts(String date,String time,String pom,String bank, String content, String money) {
      ContentValues con = new ContentValues();
      
      con.put("date", date);
      con.put("time", time);
      con.put("pom", pom);
      con.put("bank", bank);
      con.put("content", content);
      con.put("money", money);

      
      con.put("newbackup1", "");
      con.put("newbackup2", "");
      con.put("newbackup3", "");
      con.put("newbackup4", "");
      con.put("newbackup5", "");
      con.put("newbackup6", "");
      
     
      return mSQLiteDatabase.insert("kfsmsg", null, con);
  }
	
	/**
	 * Leaves no table at all until open() is called again. Returns false only on SQLException.
	 */
	public boolean dropDataToUpdate() {
		try { 
		mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_HARD);
		}catch(SQLException e){
			return false;
		}    	  
  	return true;
	}
	
}
