package com.tencent.camera;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterDbManager;
import com.valtetor.filter.FilterManager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Reinitializes filter tools on a background thread and restores the preferred filters saved in
 * the database.
 */
class PreferFilterLoader extends Thread {

    final CameraActivity activity;

    PreferFilterLoader(CameraActivity paramCameraActivity) {
        activity = paramCameraActivity;
    }

    @Override
    public void run() {
        // Blocks frame consumers until the filters are ready; the finally block reopens it even on
        // failure.
        this.activity.frameReady.close();
        try {
        FilterDbManager localFilterDbManager = new FilterDbManager(this.activity
                .getApplicationContext());
        ArrayList localArrayList1 = new ArrayList();
        try {
            ArrayList localArrayList2 = localFilterDbManager
                    .getAllPreferFilters();
            // An empty list is kept if reading fails, so no preference is restored.
            localArrayList1 = localArrayList2;
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        // The stored preferences are deleted before reinit and reapplied from the in-memory list.
        localFilterDbManager.delete();
        FilterManager.InitializeTools(this.activity.getApplicationContext());
        try {
            // restore the preferred flag on the freshly initialized filters
            Vector localVector = FilterManager.GetFilterTools();
            for (int i = 0; i < localArrayList1.size(); i++) {
                for (int j = 0; j < localVector.size(); j++)
                    if (((FilterDbManager.PreferFilterItem) localArrayList1
                            .get(i)).name
                            .equals(((BaseFilterDes) localVector.get(j))
                                    .getName())) {
                        FilterManager
                                .setPreferFilter(
                                        (BaseFilterDes) localVector.get(j),
                                        true);
                        // Only the first filter with a matching name is marked.
                        break;
                    }
            }
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }
        } finally {
        	this.activity.paused = false;
        	this.activity.frameReady.open();
        }
    }
}
