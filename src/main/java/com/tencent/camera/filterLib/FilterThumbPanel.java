package com.tencent.camera.filterLib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Vector;

/**
 * One page of a filter group: a grid of up to 16 filter cells (4 rows of 4), built by
 * FilterCellAdapter from the page's filters.
 */
public final class FilterThumbPanel extends Fragment {
    String groupName;
    Vector mFilterList;
    LayoutInflater inflater;

    public static FilterThumbPanel createPage(String groupName, Vector filters) {
        FilterThumbPanel panel = new FilterThumbPanel();
        panel.groupName = groupName;
        panel.mFilterList = filters;
        return panel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        CustomizeGridview grid = new CustomizeGridview(inflater.getContext(), null);
        grid.setRowCount(4);
        grid.setColumnCount(4);
        grid.setAdapter(new FilterCellAdapter(this));
        return grid;
    }
}
