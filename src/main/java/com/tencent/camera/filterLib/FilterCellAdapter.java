/*
 * Supplies one cell view for each filter in the owning thumb panel's filter list, reading the list
 * and the panel's inflater on every call. Each cell shows the filter's icon and label, plus a
 * check mark when the filter is preferred. Tapping the icon toggles that preference through a
 * FilterCellClickListener bound to the cell's mark and its filter.
 */
package com.tencent.camera.filterLib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterDes;
import com.tencent.qqcamera.R;

class FilterCellAdapter extends BaseAdapter {
    final FilterThumbPanel panel;

    FilterCellAdapter(FilterThumbPanel filterThumbPanel) {
        this.panel = filterThumbPanel;
    }

    @Override
    public int getCount() {
        return this.panel.mFilterList != null ? this.panel.mFilterList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.panel.mFilterList == null || position >= this.panel.mFilterList.size()) ? null : (BaseFilterDes) this.panel.mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call. A position past the end of the list gets that
        // cell back with nothing filled in.
        RelativeLayout iconLayout = (RelativeLayout) this.panel.inflater.inflate(R.layout.filter_manager_cell, null);
        if (!(iconLayout == null || this.panel.mFilterList == null || position >= this.panel.mFilterList.size())) {
            ImageView imageView = (ImageView) iconLayout.findViewById(R.id.filter_image);
            TextView textView = (TextView) iconLayout.findViewById(R.id.filter_name);
            ImageView selectImage = (ImageView) iconLayout.findViewById(R.id.selected_image);
            BaseFilterDes filter = (BaseFilterDes) this.panel.mFilterList.get(position);
            imageView.setOnClickListener(new FilterCellClickListener(selectImage, filter));
            imageView.setImageResource(((BaseFilterDes) this.panel.mFilterList.get(position)).iconId);
            String label = filter.label;
            // A two-character label gets a space between its characters, so "AB" is shown as "A
            // B"; labels of other lengths are shown unchanged.
            if (label.length() == 2) {
                label = label.substring(0, 1) + " " + label.substring(1, 2);
            }
            textView.setText(label);
            // Visibility is set from isPrefered here, and the click listener reads that visibility
            // to decide which way to toggle, so the two must start out in agreement.
            if (filter.isPrefered) {
                selectImage.setVisibility(View.VISIBLE);
                selectImage.setImageResource(R.drawable.time_selectall);
            } else {
                selectImage.setVisibility(View.GONE);
            }
        }
        return iconLayout;
    }
}
