/*
 * SQLite store for test history in history.db at schema version 1. onCreate makes the table the
 * first time the database is opened. insertData appends one row, getAllData returns a cursor over
 * every row ordered by ID, and delete empties the table.
 */
package com.example.test.love.lovetestpro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Test history: columns 0 ID, 1 NAME1, 2 NAME2, 3 RESULT.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "history";

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade; raising this number would leave the existing table as
        // it is.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an ID, even after delete empties the table, so ordering by ID
        // gives insert order.
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME1 TEXT, NAME2 TEXT, RESULT TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertData(String name1, String name2, String result) {
        ContentValues values = new ContentValues();
        values.put("NAME1", name1);
        values.put("NAME2", name2);
        values.put("RESULT", result);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * All rows, oldest first.
     */
    public Cursor getAllData() {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "ID");
    }

    public void delete() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
