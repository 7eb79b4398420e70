/*
 * Opens d_title_cache.db at version 1. onCreate builds its single table of text id and title
 * columns only when the database is first created.
 */
package com.daldedex.hospital.titlecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TitleCacheHelper extends SQLiteOpenHelper {
    public TitleCacheHelper(Context context) {
        super(context, "d_title_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql="create table d_title_cache ( id text , title text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
