package cn.valvara.torverel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps the single SQLite table "plan". Call open() before any other method and close() when done,
 * because every method uses the handle that open() sets.
 */
public class planDb {

    public static final String DATABASE_NAME = "plan.db";
    /**
     * Raising this runs onUpgrade, which drops the table with all its rows.
     */
    public static final int DATABASE_VERSON = 21;
    /**
     * "if not EXISTS" lets this run on every open() and after cleardb() without error. date is the
     * only required column; newbackup1 to newbackup6 are always written as empty strings.
     */
    public final static String TABLEHARD =
            "create table if not EXISTS " +
                    "plan"
                    + "(" +
                    "_id" + " INTEGER PRIMARY KEY," +
                    "date" + " INTEGER  NOT NULL ," +
                    "type" + " TEXT," +
                    "content" + " TEXT," +
                    "pom" + " TEXT," +
                    "money" + " TEXT," +
                    "newbackup1" + " TEXT," +
                    "newbackup2" + " TEXT," +
                    "newbackup3" + " TEXT," +
                    "newbackup4" + " TEXT," +
                    "newbackup5" + " TEXT," +
                    "newbackup6" + " TEXT" +
                    ");";

    public final static String TABLE_HARD = "plan";

    private SQLiteDatabase mSQLiteDatabase = null;
    private DatabaseHelper dbHelper;
    private Context context;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSON);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLEHARD);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // There is no migration, so every stored row is lost on a version change.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_HARD);
            onCreate(db);
        }
    }

    public planDb(Context context) {
        this.context = context;
    }

    public void open() {
        dbHelper = new DatabaseHelper(context);
        mSQLiteDatabase = dbHelper.getWritableDatabase();
        // Recreates the table if dropDataToUpdate() removed it earlier.
        mSQLiteDatabase.execSQL(TABLEHARD);
    }

    public void close() {
        mSQLiteDatabase.close();
        dbHelper.close();
    }


    public void cleardb() {
        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_HARD);
        mSQLiteDatabase.execSQL(TABLEHARD);
    }

    public Cursor getmsgall() {
        String sql = "select date,type,pom,content,money,_id from plan order by date desc";
        Cursor all = mSQLiteDatabase.rawQuery(sql, null);
        return all;
    }

    public String getpath() {
        return mSQLiteDatabase.getPath();
    }

    public Cursor getmsgfromdatebydate(String startdate, String enddate) {
        // Half-open range: startdate is included and enddate is excluded. The bound strings are
        // compared numerically because the date column has INTEGER affinity.
        String sql = "select date,type,pom,content,money,_id from plan where date >= ? and date < ? order by date desc";
        Cursor all = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(startdate), String.valueOf(enddate)});
        return all;
    }

    public Cursor getmsgpomall(String pom, String startdate, String enddate) {
        String sql = "select date,type,pom,content,money,_id from plan where pom = ? and date >= ? and date < ? order by date desc";
        Cursor all = mSQLiteDatabase.rawQuery(sql,
                new String[]{String.valueOf(pom), String.valueOf(startdate), String.valueOf(enddate)});
        return all;
    }

    /**
     * Deletes by _id, not by date. Returns the number of rows removed, which is 0 when the id is
     * absent.
     */
    public int deletebydate(String id) {
        return mSQLiteDatabase.delete("plan", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns the new row id, or -1 when the insert fails, for example on a null date.
     */
    public long inserDataToContacts(String date, String type, String pom, String content, String money) {
        ContentValues newValues = new ContentValues();
        newValues.put("date", date);
        newValues.put("type", type);
        newValues.put("pom", pom);
        newValues.put("content", content);
        newValues.put("money", money);
        newValues.put("newbackup1", "");
        newValues.put("newbackup2", "");
        newValues.put("newbackup3", "");
        newValues.put("newbackup4", "");
        newValues.put("newbackup5", "");
        newValues.put("newbackup6", "");
        return mSQLiteDatabase.insert("plan", null, newValues);
    }

    public void updateDataToMessages(String date, String type, String pom, String content, String money, String rowid) {
        ContentValues newValues = new ContentValues();
        newValues.put("date", date);
        newValues.put("type", type);
        newValues.put("pom", pom);
        newValues.put("content", content);
        newValues.put("money", money);
        newValues.put("newbackup1", "");
        newValues.put("newbackup2", "");
        newValues.put("newbackup3", "");
        newValues.put("newbackup4", "");
        newValues.put("newbackup5", "");
        newValues.put("newbackup6", "");
        // The count of updated rows is discarded, so an unknown rowid goes unnoticed.
        mSQLiteDatabase.update("plan", newValues, "_id=?", new String[]{String.valueOf(rowid)});
    }

    /**
     * Leaves no table behind, so queries fail until open() or cleardb() recreates it.
     */
    public boolean dropDataToUpdate() {
        try {
            mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_HARD);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
