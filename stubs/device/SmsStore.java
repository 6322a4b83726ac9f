/*
 * Stand-in for the phone's SMS store (the content provider "sms" of the device): the messages in
 * memory, in a SQLite table with the columns the app reads and writes (_id, address, person, body,
 * date, read, type; type 1 received, 2 sent). The starter and the tests
 * register it (Robolectric.setupContentProvider(SmsStore.class, "sms")); the app has no part of it.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class SmsStore extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table sms(_id integer primary key, address text, person text, body text,"
				+ " date integer, read integer default 0, type integer default 1)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query("sms", projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, values));
	}

	/** The app changes no message. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	/** The app deletes no message. */
	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
