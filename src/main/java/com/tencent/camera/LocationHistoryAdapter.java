package com.tencent.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqcamera.R;

/**
 * 历史记录列表
 */
class LocationHistoryAdapter extends BaseAdapter {

    /**
     * Reads LocationView.displayList directly and keeps no copy of its own.
     */
    final LocationView locationView;

    LocationHistoryAdapter(LocationView locationView) {
        super();
        this.locationView = locationView;
    }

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
        LocationViewHolder locationviewholder;
        String s;
        if (view == null) {
            locationviewholder = new LocationViewHolder(this);
            view = LayoutInflater.from(locationView.mContext).inflate(R.layout.location_cell, null);
            locationviewholder.nameView = (TextView) view.findViewById(R.id.location_name);
            locationviewholder.historyIcon = (ImageView) view.findViewById(R.id.location_history_icon);
            view.setTag(locationviewholder);
        } else {
            locationviewholder = (LocationViewHolder) view.getTag();
        }
        s = (String) locationView.displayList.get(position);
        locationviewholder.nameView.setText(s);
        // The first historyCount rows are history entries and get the history icon. INVISIBLE
        // keeps the row layout aligned.
        if (position < locationView.historyCount) {
            locationviewholder.historyIcon.setVisibility(View.VISIBLE);
        } else {
            locationviewholder.historyIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}
