/*
 * Creates the local SQLite file that keeps search history, with one records table whose rows get
 * an auto-increasing id and a name of up to 200 characters.
 */
package com.ni8.tospino.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history database: one table records(id, name) of searched words.
 */
public class SearchHistorySQLiteOpenHelper extends SQLiteOpenHelper {

    public SearchHistorySQLiteOpenHelper(Context context) {
        super(context, "search_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards all stored history, because the table is dropped and then
        // rebuilt empty by onCreate.
        db.execSQL("drop table if exists records");
        onCreate(db);
    }
}
