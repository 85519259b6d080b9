/*
 * Stores history rows in one five-column SQLite table and turns them back into HistoryDatatype
 * objects. Each static method opens its own MyDB with the given Context and closes it before
 * returning, so no connection is shared between calls. getAllData and getData both read the whole
 * unfiltered selection and hand rows back in reverse cursor order; getData also pages through it.
 * The cursor reads use indexes 0 to 4, so they must follow the order of FIELDS_NAME, from which
 * CREATE_TABLE is also built.
 */
package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class HistoryDatabase {
    public static final String NAME_TABLE = "New__Friend";
    /**
     * FIELDS_NAME and FIELDS_TYPE are parallel arrays: index i gives the name and type of column
     * i. The cursor reads below depend on this same order.
     */
    public static final String[] FIELDS_NAME = {"ID", "TIME", "IMAGE", "TITLE", "LID"};
    public static final String[] FIELDS_TYPE = {"INTEGER", "TEXT", "TEXT", "TEXT", "TEXT"};
    /**
     * Gives ID as INTEGER PRIMARY KEY AUTOINCREMENT and the other four columns as TEXT. SqlHelper
     * runs it when the database is created.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + NAME_TABLE + " (" + FIELDS_NAME[0] + " " + FIELDS_TYPE[0] + " PRIMARY KEY AUTOINCREMENT ," + FIELDS_NAME[1] + " " + FIELDS_TYPE[1] + " , " + FIELDS_NAME[2] + " " + FIELDS_TYPE[2] + " , " + FIELDS_NAME[3] + " " + FIELDS_TYPE[3] + " , " + FIELDS_NAME[4] + " " + FIELDS_TYPE[4] + ");";

    /**
     * WHERE is passed through as raw SQL text with no bound arguments. The returned k is whatever
     * db.delete reports for that clause.
     */
    public static int delete(Context context, String WHERE) {
        MyDB db = new MyDB(context);
        int k = db.delete(NAME_TABLE, WHERE, null);
        db.close();
        return k;
    }

    /**
     * ID is left out so SQLite assigns it through AUTOINCREMENT.
     */
    public static long insert(Context context, String TIME, String IMAGE, String TITLE, String LID) {
        MyDB db = new MyDB(context);
        ContentValues values = new ContentValues();
        values.put(FIELDS_NAME[1], TIME);
        values.put(FIELDS_NAME[2], IMAGE);
        values.put(FIELDS_NAME[3], TITLE);
        values.put(FIELDS_NAME[4], LID);
        // The value returned to the caller is the one db.insert gives back for this row.
        long i = db.insert(NAME_TABLE, null, values);
        db.close();
        return i;
    }

    public static ArrayList<HistoryDatatype> getAllData(Context context) {
        ArrayList<HistoryDatatype> save = new ArrayList<HistoryDatatype>();
        MyDB db = new MyDB(context);
        // get all data from the database
        Cursor cursor = db.select(HistoryDatabase.NAME_TABLE, HistoryDatabase.FIELDS_NAME, null, null, null, null, null);
        // When there are no rows, the loop and the reversal are skipped, so an empty list is
        // returned rather than null.
        int count = cursor.getCount();
        if (count != 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(0);
                String time = cursor.getString(1);
                String image = cursor.getString(2);
                String title = cursor.getString(3);
                String lid = cursor.getString(4);

                HistoryDatatype item = new HistoryDatatype(id, time, image, title, lid, null);
                save.add(item);
            } while (cursor.moveToNext());

            // now reverse the order of the list
            ArrayList<HistoryDatatype> tempData = new ArrayList<HistoryDatatype>();
            tempData.addAll(save);
            save.clear();
            for (int i = tempData.size() - 1; i >= 0; i--) {
                save.add(tempData.get(i));
            }
        }
        cursor.close();
        db.close();
        return save;
    }

    public static ArrayList<HistoryDatatype> getData(Context context, int offset, int size) {  // offset counts from the newest row
        ArrayList<HistoryDatatype> save = new ArrayList<HistoryDatatype>();
        MyDB db = new MyDB(context);
        // get all data from the database
        Cursor cursor = db.select(HistoryDatabase.NAME_TABLE, HistoryDatabase.FIELDS_NAME, null, null, null, null, null);
        int count = cursor.getCount();
        // Unlike getAllData, an empty table gives null here, so callers must check for null before
        // using the result.
        if (count == 0) {
            cursor.close();
            db.close();
            return null;
        }
        cursor.moveToLast();// get the LAST index
        // The cursor sits at count - 1, so reading starts at count - 1 - offset. With 10 rows and
        // offset 2 it starts at position 7. A target outside the rows makes moveToPosition return
        // false.
        if (!cursor.moveToPosition(cursor.getPosition() - offset)) {
            cursor.close();
            db.close();
            return null;
        }
        do {
            int id = cursor.getInt(0);
            String time = cursor.getString(1);
            String image = cursor.getString(2);
            String title = cursor.getString(3);
            String lid = cursor.getString(4);

            HistoryDatatype item = new HistoryDatatype(id, time, image, title, lid, null);
            save.add(item);
        } while (cursor.moveToPrevious() && cursor.getPosition() >= count - offset - size);
        cursor.close();
        db.close();
        return save;
    }

    public static HistoryDatatype getDataById(Context context, int Id) {
        MyDB db = new MyDB(context);
        // Id is an int, so putting it straight into the clause can only produce digits.
        String whereClause = FIELDS_NAME[0] + " = " + Id;
        Cursor cursor = db.select(HistoryDatabase.NAME_TABLE, HistoryDatabase.FIELDS_NAME, whereClause, null, null, null, null);
        // Assumes a row with this Id exists, and only the first match is read.
        cursor.moveToFirst();
        String time = cursor.getString(1);
        String image = cursor.getString(2);
        String title = cursor.getString(3);
        String lid = cursor.getString(4);
        cursor.close();
        db.close();

        // The object carries the Id that was asked for, and the last argument is null, as in the
        // list readers.
        return new HistoryDatatype(Id, time, image, title, lid, null);
    }

}
