/*
 * Shows displayList as plain text rows, with no history icon. LocationFocusListener installs it
 * for search mode, and LocationSearchWatcher notifies it after each filter pass. Like the history
 * adapter, it reads the shared list directly and returns no item objects.
 */
package com.tencent.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqcamera.R;

/**
 * 搜索列表
 */
class LocationSearchAdapter extends BaseAdapter {

    LocationSearchAdapter(LocationView locationView) {
        super();
        this.locationView = locationView;
    }

    final LocationView locationView;

    @Override
    public int getCount() {
        return (locationView.displayList == null) ? 0 : locationView.displayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LocationSearchViewHolder holder;
        String name;
        if (view == null) {
            holder = new LocationSearchViewHolder(this);
            view = LayoutInflater.from(locationView.mContext).inflate(
                    R.layout.location_search_cell, null);
            holder.nameView = (TextView) view
                    .findViewById(R.id.location_search_name);
            view.setTag(holder);
        } else {
            holder = (LocationSearchViewHolder) view.getTag();
        }
        name = (String) locationView.displayList.get(position);
        holder.nameView.setText(name);
        return view;
    }
}
