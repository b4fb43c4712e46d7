/*
 * Puts LocationView into search mode when the search field gains focus: it hides the action bar
 * and swaps in a fresh search adapter over displayList. LocationView's Back handling reverses
 * this.
 */
package com.tencent.camera;

import android.view.View;

class LocationFocusListener implements View.OnFocusChangeListener {

    LocationFocusListener(LocationView locationView) {
        super();
        this.locationView = locationView;
    }

    final LocationView locationView;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        locationView.emptyView.setVisibility(View.GONE);
        // A visible action bar marks history mode, so repeated focus events don't rebuild the
        // adapter once search mode is on.
        if (hasFocus && locationView.actionBar.getVisibility() == View.VISIBLE) {
            locationView.actionBar.setVisibility(View.GONE);
            locationView.searchAdapter = new LocationSearchAdapter(locationView);
            locationView.listView.setAdapter(locationView.searchAdapter);
            locationView.searchAdapter.notifyDataSetChanged();
            locationView.requestLayout();
        }
    }
}
