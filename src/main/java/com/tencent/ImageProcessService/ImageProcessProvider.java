package com.tencent.ImageProcessService;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The queue of photos waiting for a full-size re-render: content://com.tencent.ImageProcessProvider/items
 * (all rows) and .../items/ID (one row), stored by ImageProcessDbHelper.
 */
public class ImageProcessProvider extends ContentProvider {
    private ImageProcessDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new ImageProcessDbHelper(getContext());
        return true;
    }

    /** The row selection for an item uri, or the given selection for the whole table. */
    private String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            return ImageProcessContract.Entry._ID + "=" + Long.parseLong(last);
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(ImageProcessContract.Entry.TABLE_NAME, projection,
                where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ImageProcessContract.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(ImageProcessContract.Entry.TABLE_NAME, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(ImageProcessContract.CONTENT_URI, null);
        return ContentUris.withAppendedId(ImageProcessContract.CONTENT_URI_ITEM_PREFIX, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(ImageProcessContract.Entry.TABLE_NAME,
                where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(ImageProcessContract.Entry.TABLE_NAME, values,
                where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
