/*
 * Opens the provider's SQLite database and creates its single table of requests. Each row holds an
 * integer id, a target URI, a source path and a blob of filter parameters.
 */
package com.tencent.ImageProcessService;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ImageProcessDbHelper extends SQLiteOpenHelper
{
    ImageProcessDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The parameter column is a BLOB, so serialized parameter bytes are stored unchanged; the
        // two path columns are TEXT.
        String sql = "CREATE TABLE " + ImageProcessContract.Entry.TABLE_NAME
                + " (" + ImageProcessContract.Entry._ID + " INTEGER PRIMARY KEY," +
        ImageProcessContract.Entry.COLUMN_URI + " TEXT," +
        ImageProcessContract.Entry.COLUMN_ORIGINAL_URI + " TEXT," +
        ImageProcessContract.Entry.COLUMN_PARAMETER + " BLOB);";
        db.execSQL(sql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Any version change drops the table and recreates it, so rows stored before the upgrade
        // are lost.
        String sql = "DROP TABLE IF EXISTS " + ImageProcessContract.Entry.TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }
    /**
     * Raising this number triggers onUpgrade on the next open, which wipes the table.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "image_process_provider.db";
}
