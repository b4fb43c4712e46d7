package com.tencent.gallery.data;

import android.database.Cursor;
import android.net.Uri;

import com.tencent.gallery.app.GalleryApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
        // Type 4 watches both tables (their common parent).
        mNotifier = new ContentObserverHelper(this, type == FilteredBucketAlbum.TYPE_ALL ? Uri.parse("content://media/external")
                : LocalMediaItem.baseUri(type == FilteredBucketAlbum.TYPE_VIDEO), application);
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
        final HashMap<Integer, Long> newest = new HashMap<Integer, Long>();
        // Type 4 takes the buckets of both tables: the photos' (0), then the videos' (1).
        for (int video = mType == FilteredBucketAlbum.TYPE_VIDEO ? 1 : 0;
                video < (mType == FilteredBucketAlbum.TYPE_IMAGE ? 1 : 2); video++) {
            Cursor cursor = mApp.getContentResolver().query(
                    LocalMediaItem.baseUri(video == 1), BUCKET_PROJECTION,
                    null, null, "datetaken DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        Long taken = newest.get(cursor.getInt(0));
                        if (taken == null || taken < cursor.getLong(2)) newest.put(cursor.getInt(0), cursor.getLong(2));
                        if (!buckets.containsKey(cursor.getInt(0))) {
                            buckets.put(cursor.getInt(0), cursor.getString(1));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        ArrayList<Integer> order = new ArrayList<Integer>(buckets.keySet());
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Long.compare(newest.get(b), newest.get(a));
            }
        });
        ArrayList albums = new ArrayList();
        AlbumProvider provider = mApp.getDataManager();
        com.tencent.gallery.cache.FilterFolderDb filter =
                com.tencent.gallery.cache.FilterFolderDb.getInstance(mApp.getAndroidContext());
        for (Integer bucketId : order) {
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
