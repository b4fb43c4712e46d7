package com.tencent.camera;

import android.widget.TextView;

final class LocationSearchViewHolder {

    LocationSearchViewHolder(LocationSearchAdapter locationsearchadapter) {
        super();
        adapter = locationsearchadapter;
    }

    final LocationSearchAdapter adapter;
    public TextView nameView;
}
