/*
 * Opens the HISTORY database at version 1 and creates the history table when the database is first
 * made. On a version change, it drops the table and recreates it empty, discarding all stored
 * rows.
 */
package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlHelper extends SQLiteOpenHelper {
    public static final String NAME_DB = "HISTORY";
    public static final int VERSION_DB = 1;

    public SqlHelper(Context context) {
        super(context, NAME_DB, null, VERSION_DB);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(HistoryDatabase.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + HistoryDatabase.NAME_TABLE);
        this.onCreate(db);
    }
}
