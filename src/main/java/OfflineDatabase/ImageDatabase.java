/*
 * Stores up to fourteen pictures per row in the IMAGE table as JPEG bytes and reads one row back
 * as Bitmaps. insert turns each Bitmap into a blob column and returns the new row ID, which
 * HtmlTextDatabase keeps in its IMAGE_ID column; getDataById reverses the encoding for one ID.
 * Like the HTML table code, each call opens and closes its own MyDB.
 */
package OfflineDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ImageDatabase {

	public static final String NAME_TABLE = "IMAGE";
	/**
	 * Column 0 is the key; columns 1 to 14 hold the images in the order insert takes its
	 * arguments.
	 */
	public static final String[] FIELDS_NAME = { "ID", "IMAGE1", "IMAGE2",
			"IMAGE3", "IMAGE4", "IMAGE5", "IMAGE6", "IMAGE7", "IMAGE8",
			"IMAGE9", "IMAGE10", "IMAGE11", "IMAGE12", "IMAGE13", "IMAGE14" };
	public static final String[] FIELDS_TYPE = { "INTEGER", "BLOB", "BLOB",
			"BLOB", "BLOB", "BLOB", "BLOB", "BLOB", "BLOB", "BLOB", "BLOB",
			"BLOB", "BLOB", "BLOB", "BLOB" };
	public static String CREATE_TABLE = "CREATE TABLE " + NAME_TABLE + " ("
			+ FIELDS_NAME[0] + " " + FIELDS_TYPE[0] + " PRIMARY KEY AUTOINCREMENT ," + FIELDS_NAME[1] + " "
			+ FIELDS_TYPE[1] + " , " + FIELDS_NAME[2] + " " + FIELDS_TYPE[2]
			+ " , " + FIELDS_NAME[3] + " " + FIELDS_TYPE[3] + " , "
			+ FIELDS_NAME[4] + " " + FIELDS_TYPE[4] + " , " + FIELDS_NAME[5]
			+ " " + FIELDS_TYPE[5] + " , " + FIELDS_NAME[6] + " "
			+ FIELDS_TYPE[6] + " , " + FIELDS_NAME[7] + " " + FIELDS_TYPE[7]
			+ " , " + FIELDS_NAME[8] + " " + FIELDS_TYPE[8] + " , "
			+ FIELDS_NAME[9] + " " + FIELDS_TYPE[9] + " , " + FIELDS_NAME[10]
			+ " " + FIELDS_TYPE[10] + " , " + FIELDS_NAME[11] + " "
			+ FIELDS_TYPE[11] + " , " + FIELDS_NAME[12] + " "
			+ FIELDS_TYPE[12] + " , " + FIELDS_NAME[13] + " "
			+ FIELDS_TYPE[13] + " , " + FIELDS_NAME[14] + " "
			+ FIELDS_TYPE[14] + ");";

	public static int delete(Context context, String where) {
		MyDB db = new MyDB(context);
		int index = db.delete(NAME_TABLE, where, null);
		db.close();
		return index;
	}

	public static long insert(Context context, Bitmap bm1, Bitmap bm2,
			Bitmap bm3, Bitmap bm4, Bitmap bm5, Bitmap bm6, Bitmap bm7,
			Bitmap bm8, Bitmap bm9, Bitmap bm10, Bitmap bm11, Bitmap bm12,
			Bitmap bm13, Bitmap bm14) {
		MyDB db = new MyDB(context);
		byte[] imageInByte;
		ContentValues values = new ContentValues();
		Bitmap[] bmp = { bm1, bm2, bm3, bm4, bm5, bm6, bm7, bm8, bm9, bm10,
				bm11, bm12, bm13, bm14 };
		 ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Slot i goes to column i+1 because column 0 is ID: bm3 sits at i = 2 and is written to
		// IMAGE3.
		for(int i = 0; i < 14; i ++){
			if(bmp[i] == null){
				// A missing image is stored as SQL NULL, so the later images stay in their own
				// columns.
				values.putNull(FIELDS_NAME[i+1]);
				continue;
			}
			// each image gets its own bytes
			stream.reset();
			// Quality 100 keeps the most detail JPEG allows, but JPEG does not keep transparency.
			bmp[i].compress(Bitmap.CompressFormat.JPEG, 100, stream);
			imageInByte = stream.toByteArray();
			values.put(FIELDS_NAME[i+1], imageInByte);
		}
		long index = db.insert(NAME_TABLE, null, values);
		db.close();
		return index;
	}

	public static ArrayList<Bitmap> getDataById(Context context, int id) {
		ArrayList<Bitmap> result = new ArrayList<Bitmap>();
		Bitmap bmp;
		MyDB db = new MyDB(context);
		// The numeric id is put straight into the where text, giving for example ID=7.
		String whereclause = FIELDS_NAME[0] + "=" + id;
		Cursor cursor = db.select(NAME_TABLE, FIELDS_NAME, whereclause, null,
				null, null, null);
		// No matching row leaves the list empty; a found row always yields fourteen entries, with
		// null where a column is NULL.
		if (cursor.moveToFirst()) {
			for (int i = 1; i < 15; i++) {
				byte[] imageInBytes = cursor.getBlob(i);
				bmp = imageInBytes == null ? null : BitmapFactory
						.decodeByteArray(imageInBytes, 0, imageInBytes.length);
				result.add(bmp);
			}
		}
		cursor.close();
		db.close();
		return result;
	}
}
