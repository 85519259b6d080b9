package OfflineDatabase;

import android.content.Context;

/**
 * The offline store's connection: history's MyDB over this package's SqlHelper.
 */
public class MyDB extends history.MyDB {

	public MyDB(Context context) {
		super(new SqlHelper(context));
	}
}
