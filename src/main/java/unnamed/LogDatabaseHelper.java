/*
 * Keeps text log entries in a SQLite table named log_list. Each row holds an auto-incrementing
 * _id, the log text, and its insertion time in epoch milliseconds. The helper holds no database of
 * its own: callers open one through SQLiteOpenHelper and pass it to insertLog, deleteLog and
 * loadLogs.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Date;

public class LogDatabaseHelper extends SQLiteOpenHelper {
	public LogDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String stmt = "CREATE TABLE log_list (" +
						"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
						"log TEXT NOT NULL," +
						"log_date NUMERIC NOT NULL" +
					");";
		db.execSQL(stmt);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Keep the stored logs across the table rebuild
		SparseArray<String> logs = this.loadLogs(db);
		// Rows inserted again below get new _id values and a log_date equal to the upgrade time,
		// not their original values.
		db.execSQL("DROP TABLE IF EXISTS log_list");
		this.onCreate(db);
		if (logs != null) {
			for (int i=0; i<logs.size(); i++) {
				this.insertLog(db, logs.valueAt(i));
			}
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade discards every stored log.
		db.execSQL("DROP TABLE IF EXISTS log_list");
		this.onCreate(db);
	}

	public boolean insertLog(SQLiteDatabase db, String log) {
		boolean result = false;

		// A null database or a null or empty log inserts nothing and returns false. db.insert
		// reports its own failure as -1.
		if (db != null && !TextUtils.isEmpty(log)) {
			ContentValues values = new ContentValues();
			values.put("log", log);
			values.put("log_date", (new Date()).getTime());
			long id = db.insert("log_list", null, values);
			if (id != -1) {
				result = true;
			}
		}
		return result;
	}

	public boolean deleteLog(SQLiteDatabase db, int logId) {
		// Returns true only if at least one row with that id was removed.
		if (db.delete("log_list", "_id=" + Integer.toString(logId), null) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public SparseArray<String> loadLogs(SQLiteDatabase db) {
		SparseArray<String> logs = new SparseArray<>();
		String stmt = "SELECT _id, log FROM log_list;";
		// Reads every row in the table; an empty table yields an empty array rather than null.
		Cursor cursor = db.rawQuery(stmt, null);
		cursor.moveToFirst();
		for (int i=0; i<cursor.getCount(); i++) {
			int logId = cursor.getInt(cursor.getColumnIndex("_id"));
			String log = cursor.getString(cursor.getColumnIndex("log"));
			// If an id appears more than once, the first text seen for it is kept.
			if (logs.indexOfKey(logId) < 0) {
				logs.put(logId, log);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return logs;
	}
}
