/*
 * Stores and reads the HTML table, whose rows hold a news name, a category, an HTML text and the
 * ID of a row in the IMAGE table. Each method opens its own MyDB, uses it and closes it before
 * returning, so no connection is shared between calls. getAllData joins the two tables in code,
 * fetching each row's images through ImageDatabase.getDataById.
 */
package OfflineDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class HtmlTextDatabase {

	public static final String NAME_TABLE = "HTML";
	public static final String[] FIELDS_NAME = { "ID", "NEWS", "CATAGORY",
			"HTML", "IMAGE_ID" };
	public static final String[] FIELDS_TYPE = { "INTEGER", "TEXT", "TEXT",
			"TEXT", "INTEGER" };

	/**
	 * SqlHelper.onCreate runs this statement; SQLite fills ID itself, which is why insert leaves
	 * that column out.
	 */
	public static String CREATE_TABLE = "CREATE TABLE " + NAME_TABLE + " ("
			+ FIELDS_NAME[0] + " " + FIELDS_TYPE[0] + " PRIMARY KEY AUTOINCREMENT ,"
			+ FIELDS_NAME[1] + " " + FIELDS_TYPE[1] + " , " + FIELDS_NAME[2]
			+ " " + FIELDS_TYPE[2] + " , " + FIELDS_NAME[3] + " "
			+ FIELDS_TYPE[3] + " , " + FIELDS_NAME[4] + " " + FIELDS_TYPE[4]
			+ ");";

	public static int delete(Context context, String where) {
		MyDB db = new MyDB(context);
		int index = db.delete(NAME_TABLE, where, null);
		db.close();
		return index;
	}

	public static long insert(Context context, String news, String catagory,
			String html, int idImage) {
		MyDB db = new MyDB(context);
		ContentValues values = new ContentValues();
		values.put(FIELDS_NAME[1], news);
		values.put(FIELDS_NAME[2], catagory);
		values.put(FIELDS_NAME[3], html);
		values.put(FIELDS_NAME[4], idImage);
		long index = db.insert(NAME_TABLE, null, values);
		db.close();
		return index;
	}

	public static ArrayList<OfflineDatatype> getAllData(Context context) {
		ArrayList<OfflineDatatype> result = new ArrayList<OfflineDatatype>();
		OfflineDatatype object;
		ArrayList<Bitmap> image;
		String news, catagory, html;
		int imageID;
		MyDB db = new MyDB(context);
		Cursor cursor = db.select(NAME_TABLE, FIELDS_NAME, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			do {
				news = cursor.getString(1);
				catagory = cursor.getString(2);
				html = cursor.getString(3);
				// Column indexes follow FIELDS_NAME because that array is the projection passed to
				// select, so index 4 is IMAGE_ID.
				imageID = cursor.getInt(4);
				// This opens a second database connection for every row; an IMAGE_ID with no
				// matching row gives an empty list.
				image = ImageDatabase.getDataById(context, imageID);
				object = new OfflineDatatype(news, catagory, html, image);
				result.add(object);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return result;
	}
}
