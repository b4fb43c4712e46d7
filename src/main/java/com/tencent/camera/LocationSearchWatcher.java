/*
 * Filters on every text change. It rebuilds displayList as the typed text (when non-empty), then
 * the matching history entries, then the matching location names, and refreshes the search
 * adapter. Matching is a case-sensitive substring test. An empty query matches everything, since
 * every string contains "". searchHitCount ends as the number of history matches.
 */
package com.tencent.camera;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.camera.res.info.LocationItem;

class LocationSearchWatcher implements TextWatcher {
    final LocationView locationView;

    LocationSearchWatcher(LocationView locationView) {
        super();
        this.locationView = locationView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        locationView.displayList.clear();
        // Index 0 holds the raw query, which LocationItemClickListener relies on to store it as
        // history.
        if (text.length() > 0) {
            locationView.displayList.add(text.toString());
        }
        locationView.searchHitCount = 0;
        if (locationView.historyItems != null) {
            for (int j1 = 0; j1 < locationView.historyCount; j1++)
                if (locationView.historyItems[j1].contains(text.toString())) {
                    locationView.displayList.add(locationView.historyItems[j1]);
                    locationView.searchHitCount++;
                }
        }
        String name;
        if (locationView.locations != null) {
            for (int i1 = 0; i1 < locationView.locations.size(); i1++) {
                name = ((LocationItem) locationView.locations.get(i1)).getName();
                if (name.contains(text.toString())) {
                    locationView.displayList.add(name);
                }
            }
        }
        locationView.searchAdapter.notifyDataSetChanged();
    }
}
