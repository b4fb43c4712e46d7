package com.tencent.gallery.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.gallery.app.GalleryApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The photos (type 1), videos (type 3) or both (type 4) of one media-store bucket, newest first
 * by date taken.
 */
public class FilteredBucketAlbum extends MediaSet {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_ALL = 4;
    private static final String WHERE = "bucket_id = ?";
    private static final String ORDER = "datetaken DESC, _id DESC";

    private final GalleryApp mApp;
    private final int mBucketId;
    private final int mType;
    private String mName;
    private final ContentObserverHelper mImageNotifier;
    private final ContentObserverHelper mVideoNotifier;
    private int mCachedCount = -1;

    public FilteredBucketAlbum(Path2 path, GalleryApp app, int bucketId, int type, String name) {
        super(path, nextVersionNumber());
        mApp = app;
        mBucketId = bucketId;
        mType = type;
        mName = name;
        mImageNotifier = type == TYPE_VIDEO ? null
                : new ContentObserverHelper(this, LocalMediaItem.baseUri(false), app);
        mVideoNotifier = type == TYPE_IMAGE ? null
                : new ContentObserverHelper(this, LocalMediaItem.baseUri(true), app);
    }

    @Override
    public String getName() {
        for (int i = 0; mName == null && i < 2; i++) {
            Cursor c = query(i == 1, new String[] {"bucket_display_name"}, "0,1");
            if (c == null) continue;
            try {
                if (c.moveToNext()) mName = c.getString(0);
            } finally {
                c.close();
            }
        }
        return mName;
    }

    private Cursor query(boolean video, String[] projection, String limit) {
        if (video ? mType == TYPE_IMAGE : mType == TYPE_VIDEO) return null;
        Uri uri = LocalMediaItem.baseUri(video);
        if (limit != null) uri = uri.buildUpon().appendQueryParameter("limit", limit).build();
        ContentResolver resolver = mApp.getContentResolver();
        return resolver.query(uri, projection, WHERE, new String[] {String.valueOf(mBucketId)},
                ORDER);
    }

    @Override
    public ArrayList getMediaItems(int start, int count) {
        ArrayList<MediaItem> list = new ArrayList<MediaItem>();
        if (mType == TYPE_ALL) {
            // Both tables hold up to start + count candidates; merged by date they give the slice.
            loadItems(list, false, "0," + (start + count));
            loadItems(list, true, "0," + (start + count));
            Collections.sort(list, new Comparator<MediaItem>() {
                @Override
                public int compare(MediaItem a, MediaItem b) {
                    return Long.compare(b.getDateInMs(), a.getDateInMs());
                }
            });
            ArrayList<MediaItem> slice = new ArrayList<MediaItem>();
            for (int i = start; i < Math.min(list.size(), start + count); i++) slice.add(list.get(i));
            return slice;
        }
        loadItems(list, mType == TYPE_VIDEO, start + "," + count);
        return list;
    }

    private void loadItems(ArrayList<MediaItem> list, boolean video, String limit) {
        Cursor cursor = query(video, LocalMediaItem.PROJECTION, limit);
        if (cursor == null) return;
        AlbumProvider provider = mApp.getDataManager();
        Path2 itemPath = Path2.fromString(video ? "/local/video/item" : "/local/image/item");
        try {
            while (cursor.moveToNext()) {
                Path2 childPath = itemPath.getChild(cursor.getInt(0));
                LocalMediaItem item = (LocalMediaItem) provider.findMediaObject(childPath);
                if (item == null) {
                    item = new LocalMediaItem(childPath, mApp, cursor, video);
                } else {
                    item.update(cursor);
                }
                list.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public int getMediaItemCount() {
        if (mCachedCount == -1) {
            mCachedCount = count(false) + count(true);
        }
        return mCachedCount;
    }

    private int count(boolean video) {
        Cursor cursor = query(video, new String[] {"count(*)"}, null);
        if (cursor == null) return 0;
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The newest item's file. */
    @Override
    public String getCoverPath() {
        if (mThumbPath == null) {
            MediaItem cover = getMediaItem(0);
            if (cover != null) mThumbPath = cover.getFilePath();
        }
        return mThumbPath;
    }

    @Override
    public long getDataVersion() {
        boolean dirty = mImageNotifier != null && mImageNotifier.isDirty();
        if (mVideoNotifier != null && mVideoNotifier.isDirty()) dirty = true;
        if (dirty || mDataVersion == 0) {
            mDataVersion = nextVersionNumber();
            mCachedCount = -1;
            mThumbPath = null;
        }
        return mDataVersion;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }
}
