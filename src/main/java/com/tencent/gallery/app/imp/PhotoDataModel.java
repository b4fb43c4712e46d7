package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;

import java.util.ArrayList;

/**
 * The items of the photo page's set and the one in focus. getItem takes an offset from the focus
 * (0 the current item, 1 the next); reload reads the set again when its version has moved on and
 * keeps the focus on the same path where it can.
 */
class PhotoDataModel {
    private final MediaSet set;
    private ArrayList items = new ArrayList();
    private long loadedVersion = -1;
    private int current;
    private Path2 focusPath;

    PhotoDataModel(MediaSet set) {
        this.set = set;
    }

    public long reload() {
        long version = set.reload();
        if (version != loadedVersion) {
            loadedVersion = version;
            items = itemsOf(set);
            int index = focusPath == null ? -1 : indexOf(focusPath);
            current = index >= 0 ? index : Math.min(current, Math.max(0, items.size() - 1));
        }
        return loadedVersion;
    }

    /** The set's items; a set of albums only (the favourites by day) gives the items of its albums. */
    static ArrayList itemsOf(MediaSet set) {
        ArrayList list = set.getMediaItems(0, set.getMediaItemCount());
        for (int i = 0, n = list.isEmpty() ? set.getSubSetCount() : 0; i < n; i++) {
            MediaSet album = set.getSubSet(i);
            list.addAll(album.getItems(0, album.getTotalCount()));
        }
        return list;
    }

    public void setDataVersion(long version) {
        loadedVersion = version;
    }

    /** Moves the focus to the item with path, once it is loaded. */
    public void setFocus(Path2 path) {
        focusPath = path;
        int index = indexOf(path);
        if (index >= 0) current = index;
    }

    /** Moves the focus to the item at index; a reload then starts from there. */
    public void setFocusId(int index) {
        focusPath = null;
        current = index;
    }

    /** Moves the focus to the item at index, kept inside the items. */
    public void setCursor(int index) {
        setFocusId(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public MediaItem getItem(int offset) {
        return getMediaItem(offset);
    }

    /** The item at offset from the focus, as getItem: the popup and the details ask for 0. */
    public MediaItem getMediaItem(int offset) {
        int index = current + offset;
        return index >= 0 && index < items.size() ? (MediaItem) items.get(index) : null;
    }

    public int getCurrentIndex() {
        return current;
    }

    public int indexOf(Path2 path) {
        for (int i = 0, n = items.size(); i < n; i++) {
            if (((MediaItem) items.get(i)).getPath() == path) return i;
        }
        return -1;
    }

    public int size() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
