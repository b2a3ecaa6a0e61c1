package com.soldevik.iapplock7;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAdapter extends SQLiteOpenHelper {
	private static final String DB_NAME = "iapplock7.db";
	private static final int DB_VERSION = 1;

	public DatabaseAdapter(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public void createDatabase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
