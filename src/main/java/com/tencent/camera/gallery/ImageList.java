package com.tencent.camera.gallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

/**
 * The media rows of one query (images, videos or both) as ImageManager.query built it; getCount
 * asks the media store each time.
 */
public class ImageList {
    private final ContentResolver resolver;
    private final Uri[] uris;
    private final String selection;
    private final String[] selectionArgs;

    public ImageList(ContentResolver resolver, Uri[] uris, String selection, String[] selectionArgs) {
        this.resolver = resolver;
        this.uris = uris;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public int getCount() {
        int count = 0;
        for (Uri uri : uris) {
            Cursor cursor = resolver.query(uri, new String[] {"_id"}, selection, selectionArgs, null);
            if (cursor != null) {
                count += cursor.getCount();
                cursor.close();
            }
        }
        return count;
    }

    /**
     * The row at this index, counting the queried volumes in turn, each by date taken (oldest
     * first); null past the end.
     */
    public Image getImageAt(int index) {
        for (Uri uri : uris) {
            Cursor cursor = resolver.query(uri, new String[] {"_id", "_data"}, selection, selectionArgs,
                    "datetaken ASC");
            if (cursor == null) {
                continue;
            }
            try {
                if (index < cursor.getCount()) {
                    cursor.moveToPosition(index);
                    return new Image(resolver, ContentUris.withAppendedId(uri, cursor.getLong(0)),
                            cursor.getString(1));
                }
                index -= cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /** Each call above closes its own cursor, so nothing stays open. */
    public void close() {
    }
}
