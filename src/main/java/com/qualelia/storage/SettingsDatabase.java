/*
 * Stores text pairs in one SQLite table, with Tipe as the lookup key and IDIkeh as the value; rows
 * are added through insertRow and read back by key through getValue. Inserting never replaces an
 * earlier row, so one Tipe can have several rows, and getValue settles this by keeping whichever
 * it reads last.
 */
package com.qualelia.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsDatabase extends SQLiteOpenHelper {

    public SettingsDatabase(Context context) {
        super(context, "bajojangmalam.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE paimandipagi(Tipe TEXT,IDIkeh TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS paimandipagi");
        onCreate(db);
    }

    public long insertRow(String table, ContentValues contentValues, String nullColumnHack) {
        SQLiteDatabase db = getWritableDatabase();
        return db.insert(table, nullColumnHack, contentValues);
    }

    // Returns the IDIkeh value of the last row with the given Tipe, or "" if there is none.
    public String getValue(String unid) {
        String ret = "";
        String selectQuery = "SELECT * FROM paimandipagi WHERE Tipe = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null argument into the text "null", so the query then matches
        // rows whose Tipe is that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unid)});
        if (cursor.moveToFirst()) {
            do {
                // Each row overwrites ret, so with rows A then B for one Tipe the method returns
                // B.
                ret = cursor.getString(cursor.getColumnIndexOrThrow("IDIkeh"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ret;
    }
}
