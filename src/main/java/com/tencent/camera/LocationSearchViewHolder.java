/*
 * Row cache holding the name TextView, stored in the row's tag by LocationSearchAdapter.getView.
 */
package com.tencent.camera;

import android.widget.TextView;

final class LocationSearchViewHolder {

    LocationSearchViewHolder(LocationSearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    final LocationSearchAdapter adapter;
    public TextView nameView;
}
