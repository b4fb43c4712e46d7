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
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (locationView.selectListener != null) {
            // Position i indexes displayList directly, because both adapters show it unchanged.
            locationView.selectListener.onLocationSelected((String) locationView.displayList.get(i));
        }
        boolean flag;
        if (locationView.searchEdit.getText().length() != 0) {
            flag = true;
        } else {
            flag = false;
        }
        // With a query typed, position 0 is the raw query text added by the search watcher. It is
        // saved as the newest history entry.
        if (flag && i == 0) {
            String s = (new StringBuilder())
                    .append((String) locationView.displayList.get(i)).append("|").toString();
            // Keeps 4 older entries, so the saved history stays at 5 or fewer. For example, query
            // "a" with history "b|c" gives "a|b|c".
            for (int j = 0; j < locationView.historyCount && j < 4; j++)
                s = (new StringBuilder()).append(s).append(locationView.historyItems[j])
                        .append("|").toString();
            // Removes the trailing "|".
            s = s.substring(0, s.length() - 1);
            FilterRecordPrefs.getInstance().putString("history_input", s);
            FilterRecordPrefs.getInstance().save();
        }
        locationView.mHandler.sendEmptyMessage(1022);

        InputMethodManager imm = (InputMethodManager) locationView.mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(locationView.searchEdit.getWindowToken(), 0);
    }
}
