/*
 * Opens one writable database at construction and keeps it until close(). insert, delete and
 * select pass their arguments straight to SQLiteDatabase and return its results. Cursors from
 * select read from this database, so they are used before close().
 */
package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history store's connection: opens a SqlHelper for writing and hands the store's calls on.
 */
public class MyDB {
    private SQLiteDatabase db;

    public MyDB(Context context) {
        this(new SqlHelper(context));
    }

    /**
     * Protected so that a subclass can supply another helper, as OfflineDatabase.MyDB does with
     * its own SqlHelper.
     */
    protected MyDB(SQLiteOpenHelper helper) {
        db = helper.getWritableDatabase();
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void close() {
        db.close();
    }
}
