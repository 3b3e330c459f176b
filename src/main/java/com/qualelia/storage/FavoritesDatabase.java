/*
 * Keeps saved movies in a local SQLite table, one row per insert, holding the id, title, rating,
 * view count, poster, detail and description as columns. Callers add rows through insertRow with
 * ContentValues they build, test for an id with isFavorite, delete by id with removeFavorite, and
 * read every row back as Movie objects through getFavorites. A schema version change drops the
 * table and recreates it, so stored rows do not survive an upgrade.
 */
package com.qualelia.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualelia.model.Movie;

import java.util.ArrayList;

public class FavoritesDatabase extends SQLiteOpenHelper {

    public FavoritesDatabase(Context context) {
        super(context, "anakkaduo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // unid has no key or unique constraint, so the same id can be stored in several rows;
        // isFavorite only asks whether at least one row matches.
        db.execSQL("CREATE TABLE anakbongsu(unid INTEGER,unmee TEXT,ratun TEXT,contun TEXT,unthum TEXT,detum TEXT,descun TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS anakbongsu");
        onCreate(db);
    }

    public boolean isFavorite(String movieId) {
        SQLiteDatabase db = getWritableDatabase();
        // The named placeholder :unid is bound by position from the one-element array, and the
        // cursor is used only to see whether a first row exists.
        Cursor cursor = db.rawQuery("SELECT unid FROM  anakbongsu  WHERE unid = :unid ", new String[]{movieId});
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    public void removeFavorite(String movieId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row with this unid, so duplicate rows for one movie are removed together.
        db.execSQL("DELETE FROM  anakbongsu  WHERE unid = ?", new Object[]{movieId});
        db.close();
    }

    public long insertRow(String table, ContentValues contentValues, String nullColumnHack) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the new row id, or -1 when SQLite reports the insert failed; the table is
        // whatever name the caller passes.
        return db.insert(table, nullColumnHack, contentValues);
    }

    public ArrayList<Movie> getFavorites() {
        ArrayList<Movie> arrayList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT *  FROM anakbongsu";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Movie movie = new Movie();
                // Columns are found by name, so getColumnIndexOrThrow throws if the table is
                // recreated without one of these columns.
                movie.setId(cursor.getInt(cursor.getColumnIndexOrThrow("unid")));
                movie.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("unmee")));
                movie.setRating(cursor.getString(cursor.getColumnIndexOrThrow("ratun")));
                movie.setViewCount(cursor.getString(cursor.getColumnIndexOrThrow("contun")));
                movie.setPoster(cursor.getString(cursor.getColumnIndexOrThrow("unthum")));
                movie.setDetail(cursor.getString(cursor.getColumnIndexOrThrow("detum")));
                movie.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("descun")));
                arrayList.add(movie);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arrayList;
    }
}
