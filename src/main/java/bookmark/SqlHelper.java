/*
 * Opens the BOOKMARK database file at version 1 and creates the bookmark table on first use;
 * onUpgrade only reruns that create statement.
 */
package bookmark;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlHelper extends SQLiteOpenHelper {
	public static final String NAME_DB = "BOOKMARK";
	public static final int VERSION_DB = 1;

	public SqlHelper(Context context) {
		super(context, NAME_DB, null, VERSION_DB);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(BookmarkDatabase.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
