package com.tencent.gallery.data;

import java.util.ArrayList;

/**
 * The items of a set that are of one media type (image or video), at /filter/mediatype/<type>/...
 */
public class MediaTypeFilterSet extends MediaSet {
    private final MediaSet mBase;
    private final int mMediaType;
    private long mBaseVersion = -1;

    public MediaTypeFilterSet(Path2 path, MediaSet base, int mediaType) {
        super(path, nextVersion());
        mBase = base;
        mMediaType = mediaType;
    }

    /** Moves on whenever the base set's version does, so holders of this set reload too. */
    @Override
    public long getDataVersion() {
        long version = mBase.getDataVersion();
        if (version != mBaseVersion) {
            mBaseVersion = version;
            mDataVersion = nextVersion();
        }
        return mDataVersion;
    }

    private ArrayList<MediaItem> filtered() {
        ArrayList<MediaItem> result = new ArrayList<MediaItem>();
        int total = mBase.getMediaItemCount();
        for (int i = 0; i < total; i += MEDIAITEM_BATCH_FETCH_COUNT) {
            for (Object item : mBase.getMediaItems(i, Math.min(MEDIAITEM_BATCH_FETCH_COUNT, total - i))) {
                if (((MediaItem) item).getMediaType() == mMediaType) result.add((MediaItem) item);
            }
        }
        return result;
    }

    @Override
    public int getMediaItemCount() {
        return filtered().size();
    }

    @Override
    public ArrayList getMediaItems(int start, int count) {
        ArrayList<MediaItem> all = filtered();
        int end = Math.min(all.size(), start + count);
        return start >= end ? new ArrayList() : new ArrayList<MediaItem>(all.subList(start, end));
    }

    @Override
    public String getName() {
        return mBase.getName();
    }
}
