/*
 * Tracks a selection across the sub-sets of a source media set by storing toggles instead of full
 * lists. Each sub-set in selectionMap has a list of paths whose state is flipped, and membership
 * in fullySelectedItems makes the set's default state selected, so its list then names deselected
 * items. The inherited allSelected flag inverts every answer once more. getSelectedCount,
 * getSelectedTotal and getSelectedPaths turn these toggles into counts and concrete paths.
 * setSource must run first to seed the per-set lists; toggles report through the listener, may
 * leave selection mode when nothing remains, and call selectAll once the total reaches
 * maxSelection.
 */
package com.tencent.gallery.ui;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.LocalGroupAlbumSet;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.MediaTypeFilterSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.data.PathMatcher;
import com.tencent.gallery.cache.ScanItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SelectionManager is used to manage selection.
 */
public class SelectionManager extends AbstractSelectionManager {

    /**
     * The two-wildcard pattern is registered under code 1, and setSource matches filter sub-set
     * paths against it.
     */
    private PathMatcher pathMatcher = new PathMatcher();

    /**
     * Maps a sub-set to the paths whose selection state is flipped relative to that set's default.
     * Only keyed sets count toward getSelectedTotal.
     */
    private Map<MediaSet, ArrayList<Path2>> selectionMap = null;
    private ArrayList<MediaSet> fullySelectedItems = null;
    /**
     * Filled by setSource from matching filter sub-sets. When it is non-empty, getItemForPath
     * finds owners by looking up an item's parent path here instead of resolving objects.
     */
    private Map<Path2, MediaSet> pathItemMap = null;
    /**
     * Set while selectAll marks each set, so selectSet does not start selectAll again.
     */
    private boolean selectingAll = false;

    public SelectionManager(GalleryPageState galleryPage, boolean inAlbum) {
        super(galleryPage, inAlbum);

        selectionMap = new HashMap<MediaSet, ArrayList<Path2>>();
        fullySelectedItems = new ArrayList<MediaSet>();
        pathItemMap = new HashMap<Path2, MediaSet>();

        pathMatcher.add("/filter/mediatype/*/*", 1);
    }

    @Override
    public void selectAll() {

        fullySelectedItems.clear();
        Collection<ArrayList<Path2>> values = selectionMap.values();
        if (values != null) {
            for (ArrayList<Path2> s : values) {
                if (s != null) {
                    s.clear();
                }
            }
        }
        Collection<MediaSet> set = selectionMap.keySet();
        // The flag stops selectSet from calling selectAll again while this loop runs.
        selectingAll = true;
        if (set != null) {
            for (MediaSet ms : set) {
                if (ms != null) {
                    selectSet(ms);
                }
            }
        }
        selectingAll = false;
        notifyChanged();

        if (listener != null) {
            listener.onStateChanged(3);
        }
    }

    @Override
    public void resetState() {
        allSelected = false;
        Collection<ArrayList<Path2>> values = selectionMap.values();
        if (values != null) {
            for (ArrayList<Path2> s : values) {
                if (s != null) {
                    s.clear();
                }
            }
        }
        fullySelectedItems.clear();
    }

    @Override
    public void selectSet(MediaSet set) {

        if (!fullySelectedItems.contains(set)) {
            fullySelectedItems.add(set);
        }
        ArrayList<Path2> paths = selectionMap.get(set);
        if (paths != null) {
            paths.clear();
        }

        if (listener != null) {
            listener.onSelectionChanged(set.getPath(), true);
        }
        if (allSelected || (maxSelection != -1 && getSelectedTotal() == maxSelection)) {
            if (listener != null) {
                listener.onStateChanged(4);
            }
        }

        if (!selectingAll && maxSelection != -1 && getSelectedTotal() == maxSelection) {
            selectAll();
        }
    }

    @Override
    public void deselectSet(MediaSet set) {

        if (fullySelectedItems.contains(set)) {
            fullySelectedItems.remove(set);
        }
        ArrayList<Path2> paths = selectionMap.get(set);
        if (paths != null) {
            paths.clear();
        }

        if (listener != null) {
            listener.onSelectionChanged(set.getPath(), false);
        }

        if (getSelectedTotal() == 0 && autoExit) {
            exitSelectionMode();
        }
    }

    /**
     * For a set that is not fully selected, the count is the number of toggled paths. For a fully
     * selected set, it is item count minus toggles; for example, 10 items with 3 toggled gives 7.
     * allSelected is ignored here, and null gives 0.
     */
    public int getSelectedCount(MediaSet set) {
        int count = 0;

        if (set != null) {
            ArrayList<Path2> list = selectionMap.get(set);
            count = list == null ? 0 : list.size();

            if (fullySelectedItems.contains(set)) {
                count = set.getItemCount() - count;
            }
        }
        return count;
    }

    @Override
    public boolean isSetSelected(MediaSet set) {
        if (set != null) {
            if (isAllSelected()) {
                return true;
            } else {
                ArrayList<Path2> list = selectionMap.get(set);
                if (list != null && list.size() == 0) {
                    return fullySelectedItems.contains(set);
                }
                if (list != null && list.size() == set.getItemCount()) {
                    return !fullySelectedItems.contains(set);
                }
            }
        }

        return false;
    }

    @Override
    public void exitSelectionMode() {
        if (active) {
            active = false;
            allSelected = false;
            selectionMap.clear();
            fullySelectedItems.clear();

            if (listener != null) {
                listener.onStateChanged(2);
            }
        }
    }

    /**
     * With an empty pathItemMap, the owner of a ScanItem is the object at its linked path, and
     * other items use the object at their parent path. Otherwise the parent path is looked up in
     * pathItemMap, and an unknown parent gives null.
     */
    private MediaSet getItemForPath(Path2 path) {

        if (path == null) {
            return null;
        }

        MediaSet result = null;
        MediaItem2 item = path.getObject();

        if (pathItemMap.size() == 0) {
            if (item instanceof ScanItem) {
                Path2 file = ((ScanItem) item).linkedPath;
                result = file == null ? null : (MediaSet) file.getObject();
            } else {
                result = (MediaSet) path.getParent().getObject();
            }
        } else {
            result = pathItemMap.get(path.getParent());
        }

        return result;
    }

    private boolean isPathToggled(Path2 path) {

        MediaSet owner = getItemForPath(path);
        if (owner != null) {
            ArrayList<Path2> list = selectionMap.get(owner);
            boolean isFullySelected = fullySelectedItems.contains(owner);
            if (list != null) {
                // Being in the list XOR the set's full mark gives the state relative to
                // allSelected. For example, a path missing from the list of a fully selected set
                // gives false ^ true = true.
                return list.contains(path) ^ isFullySelected;
            }
        }
        return false;
    }

    @Override
    public boolean isPathSelected(Path2 path) {

        if (path == null) {
            return false;
        } else {
            // Under allSelected, a toggled path reads as unselected.
            return allSelected ^ isPathToggled(path);
        }
    }

    @Override
    public int getSelectedTotal() {

        int total = 0;
        Set<MediaSet> keys = selectionMap.keySet();
        if (keys != null) {
            for (MediaSet set : keys) {
                if (set != null) {
                    total += getSelectedCount(set);
                }
            }
        }

        if (allSelected) {
            // maxSelection is filled in lazily from the source on the first allSelected count and
            // then persists until setSource resets it to -1. The useItemCount and useSubSets flags
            // choose which source count is used.
            if (maxSelection < 0) {

                if (useItemCount) {
                    maxSelection = useSubSets ? mediaSet.getSubSetCount() : mediaSet.getTotalItemCount();
                } else {
                    maxSelection = useSubSets ? mediaSet.getSubSetCount() : mediaSet.getItemCount();
                }
            }

            // Under allSelected, the per-set counts are deselections. For example, 50 items with 3
            // counted give 47 selected.
            total = maxSelection - total;
        }

        return total;
    }

    @Override
    public void togglePath(Path2 path, MediaSet pathSet) {
        if (pathSet != null) {
            ArrayList<Path2> list = selectionMap.get(pathSet);

            if (list == null) {

                // An empty map (for example after exitSelectionMode) is re-seeded with one list
                // for each sub-set of the source. If pathSet still has no list, the toggle is
                // ignored.
                if (selectionMap.size() == 0) {
                    int count = mediaSet.getSubSetCount();
                    for (int i = 0; i < count; i++) {
                        MediaSet set = mediaSet.getSubSet(i);
                        if (pathSet != null) {
                            selectionMap.put(set, new ArrayList<Path2>());
                        }
                    }
                }
                list = selectionMap.get(pathSet);
                if (list == null) {
                    return;
                }
            }

            // Membership is flipped, and notifyChanged is called only when a path is added.
            if (list.contains(path)) {
                list.remove(path);
            } else {
                list.add(path);
                notifyChanged();
            }

            if (listener != null) {
                listener.onSelectionChanged(path, isPathSelected(path));
            }

            // The auto exit check runs before the maxSelection checks, so after exiting they see
            // the cleared map.
            if (getSelectedTotal() == 0 && autoExit) {
                exitSelectionMode();
            }

            if (allSelected || (maxSelection != -1 && getSelectedTotal() == maxSelection)) {
                if (listener != null) {
                    listener.onStateChanged(4);
                }
            }

            if (maxSelection != -1 && getSelectedTotal() == maxSelection) {
                selectAll();
            }
        }
    }

    @Override
    public void toggleItem(Path2 path) {
        MediaSet owner = getItemForPath(path);
        if (owner != null) {
            ArrayList<Path2> list = selectionMap.get(owner);

            if (list == null) {

                if (selectionMap.size() == 0) {
                    int count = mediaSet.getSubSetCount();
                    for (int i = 0; i < count; i++) {
                        MediaSet set = mediaSet.getSubSet(i);
                        if (owner != null) {
                            selectionMap.put(set, new ArrayList<Path2>());
                        }
                    }
                }
                list = selectionMap.get(owner);
                if (list == null) {
                    return;
                }
            }

            if (list.contains(path)) {
                list.remove(path);
            } else {
                list.add(path);
                notifyChanged();
            }

            if (listener != null) {
                listener.onSelectionChanged(path, isPathSelected(path));
            }

            if (getSelectedTotal() == 0 && autoExit) {
                exitSelectionMode();
            }

            if (allSelected || (maxSelection != -1 && getSelectedTotal() == maxSelection)) {
                if (listener != null) {
                    listener.onStateChanged(4);
                }
            }

            if (maxSelection != -1 && getSelectedTotal() == maxSelection) {
                selectAll();
            }
        }
    }

    @Override
    public ArrayList<Path2> getSelectedPaths(boolean itemFirst) {
        ArrayList<Path2> paths = new ArrayList<Path2>();

        if (useSubSets) {
            if (allSelected) {
                int count = mediaSet.getSubSetCount();
                for (int i = 0; i < count; i++) {
                    MediaSet set = mediaSet.getSubSet(i);
                    if (set != null) {
                        Path2 p = set.getPath();
                        // A sub-set is included unless its own path is toggled, which under
                        // allSelected means it was deselected.
                        if (!isPathToggled(p)) {
                            if (itemFirst) {
                                addSetPaths(paths, set);
                            } else {
                                paths.add(p);
                            }
                        }
                    }
                }
            } else {
                Collection<ArrayList<Path2>> values = selectionMap.values();
                if (values != null) {
                    // For sets without a full mark, the toggled paths are the selected ones.
                    for (Map.Entry<MediaSet, ArrayList<Path2>> e : selectionMap.entrySet()) {
                        ArrayList<Path2> ps = e.getValue();
                        if (ps != null && !fullySelectedItems.contains(e.getKey())) {
                            for (Path2 p : ps) {
                                if (itemFirst) {
                                    MediaSet s = dataManager.getMediaSet(p);
                                    addSetPaths(paths, s);
                                } else {
                                    paths.add(p);
                                }
                            }
                        }
                    }
                }

                // A fully selected set contributes all of its items except the toggled ones,
                // loaded in a single getMediaItems call.
                for (MediaSet set : fullySelectedItems) {
                    if (set != null) {
                        ArrayList<MediaItem> items = set.getMediaItems(0, set.getItemCount());
                        ArrayList<Path2> ids = selectionMap.get(set);
                        for (MediaItem item : items) {
                            if (ids == null || !ids.contains(item.getPath())) {
                                paths.add(item.getPath());
                            }
                        }
                    }
                }
            }
        } else {
            if (allSelected) {
                int total = getTotalCount();
                if (mediaSet instanceof LocalGroupAlbumSet) {
                    LocalGroupAlbumSet set = (LocalGroupAlbumSet) mediaSet;
                    // The source is read in batches of getBatchSize items, which must be positive
                    // for i to advance. For example, 250 items in batches of 100 are read as 0-99,
                    // 100-199 and 200-249. Grouped sources are read through getFlatMediaItems.
                    for (int i = 0; i < total;) {
                        int count = Math.min(total - i, mediaSet.getBatchSize());
                        ArrayList<MediaItem> items = set.getFlatMediaItems(i, count);
                        for (MediaItem item : items) {
                            Path2 p = item.getPath();
                            if (!isPathToggled(p)) {
                                paths.add(p);
                            }
                        }
                        i += count;
                    }
                } else {
                    for (int i = 0; i < total;) {
                        int count = Math.min(total - i, mediaSet.getBatchSize());
                        ArrayList<MediaItem> items = mediaSet.getMediaItems(i, count);
                        for (MediaItem item : items) {
                            Path2 p = item.getPath();
                            if (!isPathToggled(p)) {
                                paths.add(p);
                            }
                        }
                        i += count;
                    }
                }
            } else {
                Set<Map.Entry<MediaSet, ArrayList<Path2>>> entrys = selectionMap.entrySet();
                for (Map.Entry<MediaSet, ArrayList<Path2>> entry : entrys) {
                    MediaSet key = entry.getKey();
                    ArrayList<Path2> value = entry.getValue();
                    if (key != null && value != null) {
                        if (!fullySelectedItems.contains(key)) {
                            for (Path2 p : value) {
                                paths.add(p);
                            }
                        }
                    }
                }

                // For fully selected sets, an empty list or a missing list means all of the set's
                // items are added.
                for (MediaSet set : fullySelectedItems) {
                    if (set != null) {
                        ArrayList<Path2> ids = null;
                        if (selectionMap.containsKey(set)) {
                            ids = selectionMap.get(set);
                        }
                        ArrayList<MediaItem> items = set.getMediaItems(0, set.getItemCount());

                        if (ids != null && ids.size() > 0) {
                            for (MediaItem item : items) {
                                Path2 id = item.getPath();
                                if (!ids.contains(id)) {
                                    paths.add(id);
                                }
                            }
                        } else {
                            for (MediaItem item : items) {
                                paths.add(item.getPath());
                            }
                        }
                    }
                }
            }
        }

        return paths;
    }

    @Override
    public void setSource(MediaSet set) {
        this.mediaSet = set;
        // maxSelection is reset to -1 so getSelectedTotal recomputes it for the new source. All
        // three collections start empty before seeding.
        maxSelection = -1;

        selectionMap.clear();
        pathItemMap.clear();
        fullySelectedItems.clear();

        try {
            int subSetCount = set.getSubSetCount();
            for (int i = 0; i < subSetCount; i++) {
                MediaSet subSet = set.getSubSet(i);

                // A matching filter sub-set also gets a pathItemMap entry, keyed by the path
                // parsed from the first segment of the pattern stored under code 1.
                if (subSet != null && subSet instanceof MediaTypeFilterSet) {
                    if (pathMatcher.match(subSet.getPath()) == 1) {
                        String[] split = Path2.split(pathMatcher.getPattern(1));
                        if (split != null && split.length > 0) {
                            Path2 path = Path2.parse(split[0]);
                            pathItemMap.put(path, subSet);
                        }
                    }

                    selectionMap.put(subSet, new ArrayList<Path2>());
                } else if (subSet != null) {
                    selectionMap.put(subSet, new ArrayList<Path2>());
                }
            }
        } catch (Exception e) {
            // failures while enumerating sub-sets are ignored
        }
    }

    /** Whether letting go of the last selected entry leaves selection mode. */
    public void setAutoLeaveSelectionMode(boolean autoLeave) {
        autoExit = autoLeave;
    }

    /** Selects the sub-set at path as one entry of the source, or lets it go when it is selected. */
    public void toggle(Path2 path) {
        togglePath(path, dataManager.getMediaSet(path));
    }
}
