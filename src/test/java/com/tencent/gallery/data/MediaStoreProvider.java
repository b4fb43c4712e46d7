package com.tencent.gallery.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store for the tests: the images and video tables in SQLite, queried as
 * the media provider is (selection, order and a "limit" parameter), with change notification.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
            + " _display_name TEXT, mime_type TEXT, date_added INTEGER, orientation INTEGER,"
            + " datetaken INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, _size INTEGER,"
            + " bucket_id INTEGER, bucket_display_name TEXT)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images " + COLUMNS);
        db.execSQL("CREATE TABLE video " + COLUMNS);
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1).equals("video") ? "video" : "images";
    }

    private static String byId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) return selection;
        String id = "_id=" + Long.parseLong(uri.getLastPathSegment());
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, byId(uri, selection), args, null, null, order,
                uri.getQueryParameter("limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = db.delete(table(uri), byId(uri, selection), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, byId(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A row's picture is read from its file (_data), as the media provider serves it. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor row = query(uri, new String[] {"_data"}, null, null, null);
        try {
            if (!row.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            row.close();
        }
    }

    /** A row's thumbnail is its picture too. */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        return new AssetFileDescriptor(openFile(uri, "r"), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }
}
