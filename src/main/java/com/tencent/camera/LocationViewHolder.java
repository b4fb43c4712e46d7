package com.tencent.camera;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder kept in the row view tag, so recycled rows skip findViewById.
 */
final class LocationViewHolder {

    LocationViewHolder(LocationHistoryAdapter locationhistoryadapter) {
        super();
        adapter = locationhistoryadapter;
    }

    final LocationHistoryAdapter adapter;
    public TextView nameView;
    public ImageView historyIcon;
}
