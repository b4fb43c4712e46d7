/*
 * Row cache for the history adapter, holding the name text and the history icon in the row's tag.
 */
package com.tencent.camera;

import android.widget.ImageView;
import android.widget.TextView;

final class LocationViewHolder {

    LocationViewHolder(LocationHistoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    final LocationHistoryAdapter adapter;
    public TextView nameView;
    public ImageView historyIcon;
}
