package com.t4c.yourheart.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "yourHeart.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files. onCreate runs
	 * only when the database file does not exist yet.
	 */
	private static final int DATABASE_VERSION = 1;

	public SQLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Method called the first time the database is created
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DatabaseHandler.CREATE_TABLE_DRUGS);
		db.execSQL(DatabaseHandler.CREATE_TABLE_DOCTORS);
		db.execSQL(DatabaseHandler.CREATE_TABLE_PRESSURE_MEASUREMENTS);
		db.execSQL(DatabaseHandler.CREATE_TABLE_SUGAR_MEASUREMENTS);
		db.execSQL(DatabaseHandler.CREATE_TABLE_NUTRITION);
	}

	// Method called when the database needs to be updated
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
