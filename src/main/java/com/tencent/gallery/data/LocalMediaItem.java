package com.tencent.gallery.data;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;

import java.io.File;

/**
 * A photo or video row of the media store, at "/local/image/item/<id>" or
 * "/local/video/item/<id>".
 */
public class LocalMediaItem extends MediaItem {
    static final String[] PROJECTION = {
            "_id", "_data", "title", "datetaken", "date_modified", "width", "height", "_size",
            "bucket_id"};
    private static final int INDEX_ID = 0;
    private static final int INDEX_DATA = 1;
    private static final int INDEX_TITLE = 2;
    private static final int INDEX_DATE_TAKEN = 3;
    private static final int INDEX_DATE_MODIFIED = 4;
    private static final int INDEX_WIDTH = 5;
    private static final int INDEX_HEIGHT = 6;
    private static final int INDEX_SIZE = 7;
    private static final int INDEX_BUCKET_ID = 8;

    private final GalleryApp mApp;
    private final boolean mIsVideo;
    public final int id;
    private String mFilePath;
    private String mTitle;
    private long mDateTakenInMs;
    private int mWidth;
    private int mHeight;
    private long mSize;
    public int bucketId;

    LocalMediaItem(Path2 path, GalleryApp app, Cursor cursor, boolean isVideo) {
        super(path, nextVersionNumber());
        mApp = app;
        mIsVideo = isVideo;
        id = cursor.getInt(INDEX_ID);
        update(cursor);
    }

    /** Loads the row by id; throws when the media store has no such row. */
    LocalMediaItem(Path2 path, GalleryApp app, int itemId, boolean isVideo) {
        super(path, nextVersionNumber());
        mApp = app;
        mIsVideo = isVideo;
        id = itemId;
        Cursor cursor = app.getContentResolver().query(getContentUri(), PROJECTION, null, null, null);
        if (cursor == null) throw new RuntimeException("cannot get cursor for " + path);
        try {
            if (!cursor.moveToNext()) throw new RuntimeException("no such media " + path);
            update(cursor);
        } finally {
            cursor.close();
        }
    }

    static Uri baseUri(boolean isVideo) {
        return isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    final void update(Cursor cursor) {
        mFilePath = cursor.getString(INDEX_DATA);
        mTitle = cursor.getString(INDEX_TITLE);
        mDateTakenInMs = cursor.getLong(INDEX_DATE_TAKEN);
        if (mDateTakenInMs == 0) mDateTakenInMs = cursor.getLong(INDEX_DATE_MODIFIED) * 1000;
        mWidth = cursor.getInt(INDEX_WIDTH);
        mHeight = cursor.getInt(INDEX_HEIGHT);
        mSize = cursor.getLong(INDEX_SIZE);
        bucketId = cursor.getInt(INDEX_BUCKET_ID);
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String getName() {
        return mTitle;
    }

    @Override
    public long getDateInMs() {
        return mDateTakenInMs;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public int getMediaType() {
        return mIsVideo ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_IMAGE;
    }

    @Override
    public Uri getContentUri() {
        return ContentUris.withAppendedId(baseUri(mIsVideo), id);
    }

    /** Removes the row and the file. */
    @Override
    public void delete() {
        mApp.getContentResolver().delete(baseUri(mIsVideo), "_id=?",
                new String[] {String.valueOf(id)});
        if (mFilePath != null) new File(mFilePath).delete();
    }
}
