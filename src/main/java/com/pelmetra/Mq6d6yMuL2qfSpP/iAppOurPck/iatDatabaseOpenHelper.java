package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * The pages' data store: table info (_id, key, data), kept by the JavaScript bridge.
 */
public class iatDatabaseOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME="iat.db";
	private static final int DATABASE_VERSION=1;

	public iatDatabaseOpenHelper(Context context) {
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE info (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
	}
}
