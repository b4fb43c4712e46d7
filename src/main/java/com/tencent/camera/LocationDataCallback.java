/*
 * Receives loaded location data for LocationView and rebuilds its list. onTick casts the result to
 * LocationInfo. While a refresh is running, onLocationLoaded rebuilds displayList as history
 * entries followed by location names, installs fresh adapters and clears the search field. Both
 * the load path and the expiry path stop the timer and call updateEmptyState, which ends the
 * refresh.
 */
package com.tencent.camera;

import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.LocationItem;
import com.tencent.camera.res.timing.SecondaryResourceTask;

class LocationDataCallback extends SecondaryResourceTask {
    final LocationView locationView;

    LocationDataCallback(LocationView locationView) {
        super();
        this.locationView = locationView;
    }

    @Override
    protected void onTick(Object obj) {
        onLocationLoaded((LocationInfo) obj);
    }

    protected void onLocationLoaded(LocationInfo info) {
        // Data is applied only during a refresh started by LocationView.onClick; otherwise just
        // the timer stop and state reset below run.
        if ((locationView.refreshing) && (info != null)) {
            locationView.displayList.clear();
            if (locationView.historyItems != null) {
                for (int i = 0; i < locationView.historyCount; i++)
                    locationView.displayList.add(locationView.historyItems[i]);
            }
            // Replacing locations makes later searches filter the new names.
            this.locationView.locations = info.getItems();
            for (int j = 0; j < this.locationView.locations.size(); j++)
                locationView.displayList.add(((LocationItem) this.locationView.locations.get(j))
                        .getName());
            // Installing the history adapter returns the list from search mode to history mode.
            this.locationView.historyAdapter = new LocationHistoryAdapter(locationView);
            this.locationView.searchAdapter = new LocationSearchAdapter(locationView);
            this.locationView.listView.setAdapter(this.locationView.historyAdapter);
            this.locationView.historyAdapter.notifyDataSetChanged();
            // Clearing the field triggers LocationSearchWatcher. With an empty query every history
            // entry and name matches, so displayList ends up with the same entries.
            this.locationView.searchEdit.setText("");
        }
        this.locationView.loadTask.stop();
        this.locationView.updateEmptyState();
    }

    @Override
    protected void onExpire(int i) {
        this.locationView.loadTask.stop();
        this.locationView.updateEmptyState();
    }
}
