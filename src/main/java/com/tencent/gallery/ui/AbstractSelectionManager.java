package com.tencent.gallery.ui;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;

import java.util.ArrayList;

/**
 * The selection state a page's views share: the source set, whether selection mode is on, the
 * "all selected" flag and the limit (maxSelection, -1 for none), and the listener told of changes.
 * The subclass keeps which paths are toggled.
 */
public abstract class AbstractSelectionManager {
    protected final AlbumProvider dataManager;
    protected SelectionListener listener;
    protected MediaSet mediaSet;
    protected boolean active;
    protected boolean allSelected;
    protected boolean autoExit = true;
    /** Whether the source's sub-sets (albums), rather than its items, are what gets selected. */
    protected final boolean useSubSets;
    protected boolean useItemCount;
    protected int maxSelection = -1;

    protected AbstractSelectionManager(GalleryPageState page, boolean isAlbumSet) {
        dataManager = page.getDataManager();
        useSubSets = isAlbumSet;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return active;
    }

    public boolean inSelectionMode() {
        return active;
    }

    public void enterSelectionMode() {
        if (active) return;
        active = true;
        if (listener != null) listener.onStateChanged(1);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /** Marks the selection as changed: a first toggle turns selection mode on. */
    protected void notifyChanged() {
        enterSelectionMode();
    }

    public boolean isSelected(Path2 path) {
        return isPathSelected(path);
    }

    public boolean isItemSelected(Path2 path) {
        return isPathSelected(path);
    }

    /** How many entries the source holds: its sub-sets, or its items. */
    protected int getTotalCount() {
        if (mediaSet == null) return 0;
        return useSubSets ? mediaSet.getSubSetCount() : mediaSet.getItemCount();
    }

    /** Adds the paths of all the items of the set. */
    protected void addSetPaths(ArrayList<Path2> paths, MediaSet set) {
        if (set == null) return;
        int total = set.getItemCount();
        for (int i = 0; i < total; ) {
            int count = Math.min(total - i, set.getBatchSize());
            ArrayList<MediaItem> items = set.getMediaItems(i, count);
            for (MediaItem item : items) paths.add(item.getPath());
            i += count;
        }
    }

    public ArrayList<Path2> getPaths(boolean itemFirst) {
        return getSelectedPaths(itemFirst);
    }

    public abstract void selectAll();

    public abstract void resetState();

    public abstract void selectSet(MediaSet set);

    public abstract void deselectSet(MediaSet set);

    public abstract boolean isSetSelected(MediaSet set);

    public abstract void exitSelectionMode();

    public abstract boolean isPathSelected(Path2 path);

    public abstract int getSelectedTotal();

    public abstract void togglePath(Path2 path, MediaSet pathSet);

    public abstract void toggleItem(Path2 path);

    public abstract ArrayList<Path2> getSelectedPaths(boolean itemFirst);

    public abstract void setSource(MediaSet set);
}
