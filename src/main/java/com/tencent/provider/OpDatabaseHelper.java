/*
 * Opens the SQLite database file at schema version 1 and, on first creation, creates the op and
 * op_detail tables; op_detail rows carry an op_id column that the provider matches for detail item
 * URIs.
 */
package com.tencent.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class OpDatabaseHelper extends SQLiteOpenHelper {
    OpDatabaseHelper(Context context) {
        super(context, "qqcamera_op_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS op (_id INTEGER PRIMARY KEY, version INTEGER, key TEXT, value TEXT, command TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS op_detail (_id INTEGER PRIMARY KEY, op_id INTEGER, key TEXT, value TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
