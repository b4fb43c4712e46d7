package com.tencent.gallery.data;

import android.database.Cursor;

import com.tencent.gallery.app.GalleryApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A set of albums: by default the media-store buckets holding photos (type 1), videos (type 3)
 * or both (type 4), the bucket with the newest item first. Subclasses fill mSubSets with other
 * groups. The flat list shows each album as a LocalAlbum entry followed by its items.
 */
public class LocalGroupAlbumSet extends MediaSet {
    private static final String[] BUCKET_PROJECTION = {"bucket_id", "bucket_display_name", "datetaken"};

    protected final GalleryApp mApp;
    protected final ArrayList mSubSets = new ArrayList();
    private final String mName;
    private final int mType;
    private final ContentObserverHelper mNotifier;

    public LocalGroupAlbumSet(Path2 path, GalleryApp application, String name, int type) {
        super(path, nextVersionNumber());
        mApp = application;
        mName = name;
        mType = type;
        mNotifier = new ContentObserverHelper(this, LocalMediaItem.baseUri(type == FilteredBucketAlbum.TYPE_VIDEO), application);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getSubSetCount() {
        synchronized (mSubSets) {
            return mSubSets.size();
        }
    }

    @Override
    public MediaSet getSubSet(int index) {
        synchronized (mSubSets) {
            return (MediaSet) mSubSets.get(index);
        }
    }

    @Override
    public int getItemCount() {
        return getTotalCount();
    }

    /** The flat list from position start: album entries and their items, count entries at most. */
    public ArrayList getFlatMediaItems(int start, int count) {
        ArrayList<MediaItem> result = new ArrayList<MediaItem>();
        int position = 0;
        for (int i = 0, n = getSubSetCount(); i < n && result.size() < count; i++) {
            MediaSet album = getSubSet(i);
            int size = album.getMediaItemCount();
            if (position + 1 + size <= start) {
                position += 1 + size;
                continue;
            }
            if (position >= start) result.add(new LocalAlbum(album));
            position++;
            int from = Math.max(0, start - position);
            int want = Math.min(size - from, count - result.size());
            if (want > 0) result.addAll(album.getMediaItems(from, want));
            position += size;
        }
        return result;
    }

    @Override
    public long getDataVersion() {
        if (mNotifier.isDirty() || lastUpdateTime == 0) {
            ArrayList albums = loadBuckets();
            synchronized (mSubSets) {
                mSubSets.clear();
                mSubSets.addAll(albums);
            }
            lastUpdateTime = nextVersion();
        }
        return lastUpdateTime;
    }

    private ArrayList loadBuckets() {
        LinkedHashMap<Integer, String> buckets = new LinkedHashMap<Integer, String>();
        Cursor cursor = mApp.getContentResolver().query(
                LocalMediaItem.baseUri(mType == FilteredBucketAlbum.TYPE_VIDEO), BUCKET_PROJECTION,
                null, null, "datetaken DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (!buckets.containsKey(cursor.getInt(0))) {
                        buckets.put(cursor.getInt(0), cursor.getString(1));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList albums = new ArrayList();
        AlbumProvider provider = mApp.getDataManager();
        com.tencent.gallery.cache.FilterFolderDb filter =
                com.tencent.gallery.cache.FilterFolderDb.getInstance(mApp.getAndroidContext());
        for (Integer bucketId : buckets.keySet()) {
            // The folders the settings' folder filter chose stay out of the album set.
            if (filter != null && filter.isFilterFolder(String.valueOf(bucketId))) continue;
            Path2 childPath = mPath.getChild(bucketId);
            MediaSet album = (MediaSet) provider.findMediaObject(childPath);
            if (album == null) {
                album = new FilteredBucketAlbum(childPath, mApp, bucketId, mType, buckets.get(bucketId));
            }
            albums.add(album);
        }
        return albums;
    }
}
