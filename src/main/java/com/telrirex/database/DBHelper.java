/*
 * Installs the bundled SQLite file once and reads the category table from it. createdatabase must
 * run after a DBHelper has been built, because it uses the context the constructor stores. It must
 * also run before the first getReadableDatabase. Otherwise SQLiteOpenHelper creates an empty file
 * and onCreate adds no tables. The copy is then skipped, because the file already exists.
 */
package com.telrirex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the category database that ships in assets. createdatabase() copies it into the app's
 * database path the first time; later calls leave the copy as it is.
 */
public class DBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "telrirex.db";
	private static Context context;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		DBHelper.context = context.getApplicationContext();
	}

	public static void createdatabase() throws IOException {
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		if (dbFile.exists()) {
			return;
		}
		// The databases folder may not exist on a fresh install, and without it the
		// FileOutputStream would fail.
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DATABASE_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	public ArrayList<Category> getAllCategoryNameList() {
		ArrayList<Category> list = new ArrayList<Category>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id, name, detail, last_update_time_stamp FROM category ORDER BY id", null);
		while (cursor.moveToNext()) {
			list.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		// The helper is closed after each read, so the next call reopens the file.
		close();
		return list;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// the tables come with the bundled database
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
