package com.tencent.gallery.data;

import com.tencent.gallery.util.Task;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A set of media items and sub-sets. Items are read in slices with getMediaItems(start, count);
 * sub-sets with getSubSet(index). getDataVersion reloads when the content changed and returns
 * the version of what is held.
 */
public abstract class MediaSet extends MediaItem2 {
    public static final int MEDIAITEM_BATCH_FETCH_COUNT = 500;

    /** Version of the loaded content, for subclasses that keep it apart from mDataVersion. */
    protected long lastUpdateTime;
    public long mModifyDate;
    protected String mThumbPath;

    public MediaSet(Path2 path, long version) {
        super(path, version);
    }

    public static long nextVersion() {
        return nextVersionNumber();
    }

    public int getMediaItemCount() {
        return 0;
    }

    public ArrayList getMediaItems(int start, int count) {
        return new ArrayList();
    }

    public ArrayList getItems(int start, int count) {
        return getMediaItems(start, count);
    }

    public MediaItem getMediaItem(int index) {
        ArrayList items = getMediaItems(index, 1);
        return items.isEmpty() ? null : (MediaItem) items.get(0);
    }

    /** The entries of this set: its items, or its folders for a set of albums. */
    public int getItemCount() {
        return getMediaItemCount();
    }

    public MediaItem2 getItem(int index) {
        return getMediaItem(index);
    }

    public int getCount() {
        return getItemCount();
    }

    public int getSubItemCount() {
        return 0;
    }

    public int getSubSetCount() {
        return 0;
    }

    public MediaSet getSubSet(int index) {
        throw new IndexOutOfBoundsException();
    }

    public int getSubMediaSetCount() {
        return getSubSetCount();
    }

    public MediaSet getSubMediaSet(int index) {
        return getSubSet(index);
    }

    /** Items of this set and of all its sub-sets. */
    public int getTotalCount() {
        int total = getMediaItemCount();
        for (int i = 0, n = getSubSetCount(); i < n; i++) {
            total += getSubSet(i).getTotalCount();
        }
        return total;
    }

    public int getTotalItemCount() {
        return getTotalCount();
    }

    public int getTotalMediaItemCount() {
        return getTotalCount();
    }

    public int getBatchSize() {
        return MEDIAITEM_BATCH_FETCH_COUNT;
    }

    public boolean isLeafAlbum() {
        return false;
    }

    public long reload() {
        return getDataVersion();
    }

    public void setDataVersion(long version) {
        mDataVersion = version;
    }

    public void resetLoadState() {
    }

    /**
     * Loads the set's content away from the caller's thread, then tells the listener (mode 0, the
     * first full load). The returned task calls the notice off.
     */
    public Task requestLoad(final DataListener listener) {
        final AtomicBoolean cancelled = new AtomicBoolean();
        new Thread("MediaSet load") {
            @Override
            public void run() {
                getDataVersion();
                if (!cancelled.get()) listener.onDataChanged(MediaSet.this, 0);
            }
        }.start();
        return new Task() {
            @Override
            public void cancel() {
                cancelled.set(true);
            }
        };
    }

    /** Sets the loaded content's version; 0 makes the next getDataVersion load it again. */
    public void setLastUpdated(long time) {
        lastUpdateTime = time;
    }

    public String getFolderPath() {
        return null;
    }

    public String getCoverPath() {
        return mThumbPath;
    }

    public void setThumbPath(String path) {
        mThumbPath = path;
    }

    /** Tells that the content changed: the set's version moves on, so holders of it reload. */
    public void notifyContentChanged() {
        mDataVersion = nextVersionNumber();
    }

    protected int indexOfItem(Path2 path, ArrayList list) {
        for (int i = 0, n = list.size(); i < n; i++) {
            MediaItem2 item = (MediaItem2) list.get(i);
            if (item != null && item.getPath() == path) return i;
        }
        return -1;
    }

    /** Flags of how the set is shown; 0x100 marks a set placed by page and column. */
    public int getFlags() {
        return 0;
    }

    public int getColumnIndex() {
        return 0;
    }

    public int getPageIndex() {
        return 0;
    }

    /** The most items the set shows. */
    public int getMaxItemCount() {
        return Integer.MAX_VALUE;
    }

    /** The kind of set, as bits that tell how it is shown; 0 for a plain set. */
    public int getType() {
        return 0;
    }

    /** Whether the set loads its items itself, from its own store. */
    public boolean isLoadable() {
        return false;
    }
}
