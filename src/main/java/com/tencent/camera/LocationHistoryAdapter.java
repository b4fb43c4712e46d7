/*
 * Shows displayList rows with a history icon on the first historyCount rows. It reads the shared
 * list directly, so whoever changes displayList must notify it. getItem returns null, so click
 * handling indexes displayList itself.
 */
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

    /**
     * Rows are recycled, and the holder kept in the view's tag saves repeated findViewById calls.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LocationViewHolder holder;
        String name;
        if (view == null) {
            holder = new LocationViewHolder(this);
            view = LayoutInflater.from(locationView.mContext).inflate(R.layout.location_cell, null);
            holder.nameView = (TextView) view.findViewById(R.id.location_name);
            holder.historyIcon = (ImageView) view.findViewById(R.id.location_history_icon);
            view.setTag(holder);
        } else {
            holder = (LocationViewHolder) view.getTag();
        }
        name = (String) locationView.displayList.get(position);
        holder.nameView.setText(name);
        // Each rebuild of displayList puts the history entries first, so positions below
        // historyCount are history. INVISIBLE keeps the icon's space so names stay aligned.
        if (position < locationView.historyCount) {
            holder.historyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.historyIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}
