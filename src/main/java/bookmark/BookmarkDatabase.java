/*
 * Static helpers over the BOOKMARK table: insert adds a row and getAllData reads every row back.
 * Each call opens its own SqlHelper database and closes it before returning, so no connection is
 * held between calls.
 */
package bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Saved articles, in their own table, kept the way history keeps its rows.
 */
public class BookmarkDatabase {
	public static final String NAME_TABLE = "BOOKMARK";
	public static final String[] FIELDS_NAME = { "ID", "TIME", "IMAGE", "TITLE", "LID" };
	public static final String CREATE_TABLE = "CREATE TABLE " + NAME_TABLE
			+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TIME TEXT, IMAGE TEXT, TITLE TEXT, LID TEXT);";

	/**
	 * ID is left out so that AUTOINCREMENT assigns it; the result is the new row id, or -1 when
	 * SQLite rejects the insert.
	 */
	public static long insert(Context context, String time, String image, String title, String lid) {
		SQLiteDatabase db = new SqlHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(FIELDS_NAME[1], time);
		values.put(FIELDS_NAME[2], image);
		values.put(FIELDS_NAME[3], title);
		values.put(FIELDS_NAME[4], lid);
		long id = db.insert(NAME_TABLE, null, values);
		db.close();
		return id;
	}

	/**
	 * Every saved article, newest first; an empty table gives an empty list.
	 */
	public static ArrayList<BookmarkDatatype> getAllData(Context context) {
		ArrayList<BookmarkDatatype> save = new ArrayList<BookmarkDatatype>();
		SQLiteDatabase db = new SqlHelper(context).getReadableDatabase();
		Cursor cursor = db.query(NAME_TABLE, FIELDS_NAME, null, null, null, null, "ID DESC");
		// Columns are read by index in FIELDS_NAME order: 0 ID, 1 TIME, 2 IMAGE, 3 TITLE, 4 LID.
		while (cursor.moveToNext()) {
			save.add(new BookmarkDatatype(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4)));
		}
		cursor.close();
		db.close();
		return save;
	}
}
