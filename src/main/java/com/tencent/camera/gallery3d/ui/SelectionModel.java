/*
 * Tracks which items or albums of one MediaSet are selected, in one of two forms. The plain form
 * is a list of chosen paths. After enterSelection it becomes a list of excluded paths, inverted
 * against a cached total count. toggleSelected drives the changes and reports them to a
 * SelectionListener through onSelectionChanged and onStateChanged codes, while startLoading
 * and stopLoading open and close the session. getSelectedItems turns either form back into
 * concrete paths, optionally expanding albums into their items.
 */
package com.tencent.camera.gallery3d.ui;

import java.util.ArrayList;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.LocalGroupAlbumSet;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.SelectionListener;

public class SelectionModel {
    /**
     * When true, entries are sub set paths of mediaSet and counts use getSubSetCount; otherwise
     * entries are item paths.
     */
    private boolean albumMode;
    /**
     * When true, removing the last selected entry ends the session through stopLoading.
     */
    private boolean autoExit = true;
    private SelectionListener listener;
    /**
     * True while a selection session is open; set by startLoading and cleared by stopLoading.
     */
    private boolean loading;
    private AlbumProvider selectionManager;
    private MediaSet mediaSet;
    private Path2 focusItem;
    /**
     * Holds the selected paths in plain form and the excluded paths once inSelection is set.
     */
    private ArrayList<Path2> selectedItems;
    private boolean inSelection;
    /**
     * Picks the item count used for totals: getTotalMediaItemCount when true, getMediaItemCount
     * when false. Album mode ignores it.
     */
    private boolean selectAll = false;
    /**
     * Cached total, where -1 means not yet computed. setMediaSet and startLoading reset it, and
     * getTotalCount and getSelectedCount fill it lazily.
     */
    private int totalCount;

    // Collects the paths of all items in the set and its sub sets, reading items in batches of 50.
    private static void collectItems(ArrayList<Path2> items, MediaSet set) {
        int setCount = set.getSubSetCount();
        for (int i = 0; i < setCount; i++) {
            collectItems(items, set.getSubSet(i));
        }
        int count = set.getMediaItemCount();
        // With 120 items the calls ask for 50, 50 and then 20 items. The items of sub sets are
        // added before the set's own items.
        for (int i = 0; i < count; i += 50) {
            for (MediaItem item : (ArrayList<MediaItem>) set.getMediaItems(i, i + 50 < count ? 50 : count - i)) {
                items.add(item.getPath());
            }
        }
    }

    public SelectionModel(GalleryPageState activity, boolean albumMode) {
        this.selectionManager = activity.getDataManager();
        this.selectedItems = new ArrayList();
        this.albumMode = albumMode;
        this.totalCount = -1;
    }

    public void setMediaSet(MediaSet set) {
        this.mediaSet = set;
        this.totalCount = -1;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setAutoExit(boolean autoExit) {
        this.autoExit = autoExit;
    }

    /**
     * Computed once and then cached, so calling setSelectAll after the value is cached has no
     * effect until totalCount is reset.
     */
    public int getTotalCount() {
        if (this.totalCount < 0) {
            if (this.selectAll) {
                this.totalCount = this.albumMode ? this.mediaSet.getSubSetCount() : this.mediaSet.getTotalMediaItemCount();
            } else {
                this.totalCount = this.albumMode ? this.mediaSet.getSubSetCount() : this.mediaSet.getMediaItemCount();
            }
        }
        return this.totalCount;
    }

    /**
     * In inverted form the result is the total minus the exclusions: a total of 10 with 3 excluded
     * paths gives 7. In plain form it is the list size. Computing the total here also caches it.
     */
    public int getSelectedCount() {
        int count = this.selectedItems.size();
        if (this.inSelection) {
            if (this.totalCount < 0) {
                if (this.selectAll) {
                    this.totalCount = this.albumMode ? this.mediaSet.getSubSetCount() : this.mediaSet.getTotalMediaItemCount();
                } else {
                    this.totalCount = this.albumMode ? this.mediaSet.getSubSetCount() : this.mediaSet.getMediaItemCount();
                }
            }
            return this.totalCount - count;
        }
        return count;
    }

    // While inSelection is set, selectedItems holds the items that are not selected.
    public boolean isSelected(Path2 item) {
        // An excluded path in inverted form gives true XOR true, which is false; an unlisted path
        // gives false XOR true, which is true.
        return this.selectedItems.contains(item) ^ this.inSelection;
    }

    public void setFocusItem(Path2 item) {
        this.focusItem = item;
    }

    /**
     * Compares by reference rather than equals, so only the same Path2 object passed to
     * setFocusItem counts.
     */
    public boolean isFocused(Path2 item) {
        return item != null && item == this.focusItem;
    }

    /**
     * The first getSelectedCount call caches totalCount in inverted form before the list changes.
     * Adding a path opens the session if it is not open yet, which also resets the cached total.
     */
    public void toggleSelected(Path2 item) {
        getSelectedCount();
        if (this.selectedItems.contains(item)) {
            this.selectedItems.remove(item);
        } else {
            this.selectedItems.add(item);
            startLoading();
        }
        if (this.listener != null) {
            this.listener.onSelectionChanged(item, isSelected(item));
        }
        // An empty selection closes the session when autoExit is on, which also clears the list
        // and leaves inverted form.
        if (getSelectedCount() == 0 && this.autoExit) {
            stopLoading();
        }
        // Mode code 4 is sent for any toggle in inverted form and whenever the count reaches a
        // known total.
        if ((this.inSelection || (this.totalCount != -1 && getSelectedCount() == this.totalCount)) && this.listener != null) {
            this.listener.onStateChanged(4);
        }
        // When every entry is listed explicitly, the model switches to inverted form: the list is
        // cleared and all entries stay selected. This fires only if totalCount was already
        // computed, for example by an earlier getTotalCount call.
        if (this.totalCount != -1 && getSelectedCount() == this.totalCount) {
            enterSelection();
        }
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * A second call while loading changes nothing and sends no notification.
     */
    public void startLoading() {
        if (!this.loading) {
            this.totalCount = -1;
            this.loading = true;
            if (this.listener != null) {
                this.listener.onStateChanged(1);
            }
        }
    }

    /**
     * Closing also drops inverted form and every stored path, then reports mode code 2.
     */
    public void stopLoading() {
        if (this.loading) {
            this.loading = false;
            this.inSelection = false;
            this.selectedItems.clear();
            if (this.listener != null) {
                this.listener.onStateChanged(2);
            }
        }
    }

    /**
     * Marks everything as selected by clearing the exclusions and opens the session if needed,
     * which reports 1. It then reports 3, even when the session was already open.
     */
    public void enterSelection() {
        this.inSelection = true;
        this.selectedItems.clear();
        startLoading();
        if (this.listener != null) {
            this.listener.onStateChanged(3);
        }
    }

    /**
     * Unlike stopLoading, this leaves loading set and sends no notification.
     */
    public void exitSelection() {
        this.inSelection = false;
        this.selectedItems.clear();
    }

    /**
     * In album mode with expand set, each album contributes the paths of all items inside it,
     * found by collectItems; without expand, album paths are returned as they are. In item mode
     * expand has no effect.
     */
    public ArrayList<Path2> getSelectedItems(boolean expand) {
        ArrayList<Path2> result = new ArrayList();
        int i;
        int num;
        if (this.albumMode) {
            MediaSet set;
            Path2 id;
            if (this.inSelection) {
                // Inverted album mode walks every sub set and keeps those whose path is not
                // excluded.
                num = this.mediaSet.getSubSetCount();
                for (i = 0; i < num; i++) {
                    set = this.mediaSet.getSubSet(i);
                    id = set.getPath();
                    if (!this.selectedItems.contains(id)) {
                        if (expand) {
                            collectItems(result, set);
                        } else {
                            result.add(id);
                        }
                    }
                }
            } else {
                for (Path2 selected : this.selectedItems) {
                    if (expand) {
                        // Plain album mode looks each stored path up through the SelectionManager
                        // to reach the album to expand.
                        collectItems(result, this.selectionManager.getMediaSet(selected));
                    } else {
                        result.add(selected);
                    }
                }
            }
        } else if (this.inSelection) {
            Path2 id;
            // Inverted item mode enumerates the whole total in batches of getBatchSize. With a
            // total of 120 and a batch size of 50, the reads cover indices 0 to 49, 50 to 99 and
            // 100 to 119.
            num = getTotalCount();
            int step;
            // A LocalGroupAlbumSet is read with getFlatMediaItems instead of getMediaItems.
            if (this.mediaSet instanceof LocalGroupAlbumSet) {
                LocalGroupAlbumSet albumset = (LocalGroupAlbumSet) this.mediaSet;
                for (i = 0; i < num; i += step) {
                    step = Math.min(num - i, this.mediaSet.getBatchSize());
                    for (MediaItem item : (ArrayList<MediaItem>) albumset.getFlatMediaItems(i, step)) {
                        id = item.getPath();
                        if (!this.selectedItems.contains(id)) {
                            result.add(id);
                        }
                    }
                }
            } else {
                for (i = 0; i < num; i += step) {
                    step = Math.min(num - i, this.mediaSet.getBatchSize());
                    for (MediaItem item : (ArrayList<MediaItem>) this.mediaSet.getMediaItems(i, step)) {
                        id = item.getPath();
                        if (!this.selectedItems.contains(id)) {
                            result.add(id);
                        }
                    }
                }
            }
        } else {
            // Plain item mode returns a new list holding the stored paths in the order they were
            // added.
            for (Path2 selected : this.selectedItems) {
                result.add(selected);
            }
        }
        return result;
    }
}
