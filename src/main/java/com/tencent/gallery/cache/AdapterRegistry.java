/*
 * Holds one shared SelectedImageAdapter together with a grid view, a column count and a stored
 * position, reachable through getInstance after create has run. Each call to create replaces the
 * held instance. clear drops the adapter, the grid view and the instance, so getInstance returns
 * null until create runs again. After clear, getCount and getMaxCount return 0 and
 * getSelectedItems returns an empty list.
 */
package com.tencent.gallery.cache;

import android.view.LayoutInflater;
import android.widget.GridView;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.imp.SelectedImageAdapter;

import java.util.ArrayList;

public class AdapterRegistry {

    private static AdapterRegistry instance = null;
    private SelectedImageAdapter adapter;
    private GridView gridView;
    private static String TAG = "MultiSelectImageManager";
    private int columnCount;
    private int position;

    /**
     * Only columnCount is kept here; columnWidth goes straight into the new adapter, and any
     * earlier instance is replaced rather than reused.
     */
    public static AdapterRegistry create(GalleryApp app, LayoutInflater inflater, int columnCount,
            int columnWidth) {
        instance = new AdapterRegistry(app, inflater, columnCount, columnWidth);
        return instance;
    }

    public static AdapterRegistry getInstance() {
        return instance;
    }

    private AdapterRegistry(GalleryApp app, LayoutInflater inflater, int columnCount,
            int columnWidth) {
        adapter = new SelectedImageAdapter(app, inflater, columnWidth);
        this.columnCount = columnCount;
    }

    public SelectedImageAdapter getAdapter() {
        return adapter;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * Walks indices up to adapter.size() rather than getCount, collecting getPath for each in
     * adapter order.
     */
    public ArrayList getSelectedItems() {
        ArrayList selectedItems = new ArrayList();
        if (adapter != null) {
            for (int i = 0; i < adapter.size(); i++) {
                selectedItems.add(adapter.getPath(i));
            }
        }
        return selectedItems;
    }

    public void setGridView(GridView view) {
        gridView = view;
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Clears the static instance as well, so callers holding the old object keep it but
     * getInstance returns null.
     */
    public void clear() {
        adapter = null;
        gridView = null;
        instance = null;
    }

    /** The message shown when more than getMaxCount items are picked (create's third value). */
    public int getLimitMessageRes() {
        // Returns the columnCount value given to create.
        return columnCount;
    }

    /** The most items that may be picked (create's fourth value). */
    public int getMaxCount() {
        return adapter != null ? adapter.getMaxCount() : 0;
    }
}
