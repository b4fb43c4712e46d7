package com.tencent.gallery.data;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * A set's photos by the day they were taken, newest first: the items are all of them in that
 * order, and each day is a sub-set named by its date. It is grouped again when the base set's
 * version moves on.
 */
class TimeClusterAlbum extends MediaSet {
    private final MediaSet mBase;
    private long mBaseVersion = -1;
    private ArrayList mItems = new ArrayList();
    private final ArrayList<DayAlbum> mDays = new ArrayList<DayAlbum>();

    TimeClusterAlbum(Path2 path, MediaSet base) {
        super(path, nextVersionNumber());
        mBase = base;
    }

    @Override
    public synchronized long getDataVersion() {
        long version = mBase.getDataVersion();
        if (version != mBaseVersion) {
            mBaseVersion = version;
            group(mBase.getMediaItems(0, mBase.getMediaItemCount()));
            lastUpdateTime = nextVersion();
        }
        return lastUpdateTime;
    }

    private void group(ArrayList items) {
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                long ta = ((MediaItem) a).getDateInMs();
                long tb = ((MediaItem) b).getDateInMs();
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        mItems = items;
        mDays.clear();
        Calendar day = Calendar.getInstance();
        DayAlbum current = null;
        for (Object o : items) {
            MediaItem item = (MediaItem) o;
            day.setTimeInMillis(item.getDateInMs());
            int key = day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR);
            if (current == null || current.key != key) {
                current = new DayAlbum(mPath.getChild(key), key, item.getDateInMs());
                mDays.add(current);
            }
            current.items.add(item);
        }
    }

    @Override
    public String getName() {
        return mBase.getName();
    }

    @Override
    public synchronized int getMediaItemCount() {
        getDataVersion();
        return mItems.size();
    }

    @Override
    public synchronized ArrayList getMediaItems(int start, int count) {
        getDataVersion();
        int end = Math.min(mItems.size(), start + count);
        return start >= end ? new ArrayList() : new ArrayList(mItems.subList(start, end));
    }

    @Override
    public synchronized int getSubSetCount() {
        getDataVersion();
        return mDays.size();
    }

    @Override
    public synchronized MediaSet getSubSet(int index) {
        getDataVersion();
        return index >= 0 && index < mDays.size() ? mDays.get(index) : null;
    }

    /** The photos of one day. */
    private static class DayAlbum extends MediaSet {
        final int key;
        private final long mTime;
        final ArrayList items = new ArrayList();

        DayAlbum(Path2 path, int key, long time) {
            super(path, nextVersionNumber());
            this.key = key;
            mTime = time;
        }

        @Override
        public String getName() {
            return DateFormat.getDateInstance().format(new Date(mTime));
        }

        @Override
        public int getMediaItemCount() {
            return items.size();
        }

        @Override
        public ArrayList getMediaItems(int start, int count) {
            int end = Math.min(items.size(), start + count);
            return start >= end ? new ArrayList() : new ArrayList(items.subList(start, end));
        }
    }
}
