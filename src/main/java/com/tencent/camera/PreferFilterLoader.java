/*
 * Background thread that reinitializes the filter tools while keeping the user's preferred
 * filters. It reads the stored preferred list, calls delete on the database manager, initializes
 * FilterManager, and then marks each matching tool as preferred again. frameReady stays closed for
 * the whole reload and is reopened in the finally block.
 */
package com.tencent.camera;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterDbManager;
import com.valtetor.filter.FilterManager;

import java.util.ArrayList;
import java.util.Vector;

class PreferFilterLoader extends Thread {

    final CameraActivity activity;

    PreferFilterLoader(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Closing this first and reopening it in finally means any exception still restores
        // paused=false and reopens frameReady.
        this.activity.frameReady.close();
        try {
        FilterDbManager dbManager = new FilterDbManager(this.activity
                .getApplicationContext());
        // Starts empty, so if the stored list cannot be read, no preferences are restored and
        // initialization still continues.
        ArrayList preferFilters = new ArrayList();
        try {
            ArrayList storedFilters = dbManager
                    .getAllPreferFilters();
            preferFilters = storedFilters;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called only after the preferred list has been read into memory, so the list stays usable
        // below.
        dbManager.delete();
        FilterManager.InitializeTools(this.activity.getApplicationContext());
        try {
            // restore the preferred flag on the freshly initialized filters
            Vector filterTools = FilterManager.GetFilterTools();
            // Filters are matched by exact name. For each stored name, only the first tool with
            // that name is marked, and names with no matching tool are skipped. The cost is stored
            // count times tool count.
            for (int i = 0; i < preferFilters.size(); i++) {
                for (int j = 0; j < filterTools.size(); j++)
                    if (((FilterDbManager.PreferFilterItem) preferFilters
                            .get(i)).name
                            .equals(((BaseFilterDes) filterTools.get(j))
                                    .getName())) {
                        FilterManager
                                .setPreferFilter(
                                        (BaseFilterDes) filterTools.get(j),
                                        true);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        } finally {
        	this.activity.paused = false;
        	this.activity.frameReady.open();
        }
    }
}
