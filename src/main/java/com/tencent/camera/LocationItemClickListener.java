/*
 * Handles a tap on a list row. It reports the name to selectListener and, when a search query is
 * the tapped first row, saves it at the front of the stored history. It then sends message 1022,
 * the same one LocationView's back button sends, and hides the keyboard.
 */
package com.tencent.camera;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.tencent.common.FilterRecordPrefs;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
     LocationItemClickListener(LocationView locationView) {
        super();
        this.locationView = locationView;
    }

    final LocationView locationView;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (locationView.selectListener != null) {
            // The position indexes displayList directly, because both adapters show it unchanged.
            locationView.selectListener.onLocationSelected((String) locationView.displayList.get(position));
        }
        boolean hasQuery;
        if (locationView.searchEdit.getText().length() != 0) {
            hasQuery = true;
        } else {
            hasQuery = false;
        }
        // With a non-empty query, LocationSearchWatcher puts the typed text at index 0, so
        // position 0 means the raw query was chosen.
        if (hasQuery && position == 0) {
            // Builds "query|h0|…|h3" with at most four older entries and drops the trailing "|".
            // For example, "Park" with history Mall and Zoo is saved as "Park|Mall|Zoo", so the
            // five entries LocationView reads back can hold it.
            String history = (new StringBuilder())
                    .append((String) locationView.displayList.get(position)).append("|").toString();
            for (int j = 0; j < locationView.historyCount && j < 4; j++)
                history = (new StringBuilder()).append(history).append(locationView.historyItems[j])
                        .append("|").toString();
            history = history.substring(0, history.length() - 1);
            FilterRecordPrefs.getInstance().putString("history_input", history);
            FilterRecordPrefs.getInstance().save();
        }
        locationView.mHandler.sendEmptyMessage(1022);

        InputMethodManager imm = (InputMethodManager) locationView.mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(locationView.searchEdit.getWindowToken(), 0);
    }
}
