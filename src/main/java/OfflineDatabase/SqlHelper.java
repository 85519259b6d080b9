package OfflineDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The framework calls onCreate once, when the database file does not exist yet.
 */
public class SqlHelper extends SQLiteOpenHelper {

	public static final String NAME_DB = "Offline_Database";
	/**
	 * Raising this number makes the framework call onUpgrade on existing installs, which builds
	 * the tables again, empty.
	 */
	public static final int VERSION_DB = 1;

	public SqlHelper(Context context) {
		super(context, NAME_DB, null, VERSION_DB);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(HtmlTextDatabase.CREATE_TABLE);
		db.execSQL(ImageDatabase.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + HtmlTextDatabase.NAME_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + ImageDatabase.NAME_TABLE);
		onCreate(db);
	}

}
