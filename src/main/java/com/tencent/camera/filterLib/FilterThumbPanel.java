package com.tencent.camera.filterLib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * One page of a filter group on the favourite filters screen: its filters (16 at most, see
 * FilterPageAdapter) in a 4 by 4 grid of cells that mark a filter preferred when tapped. A page
 * the system makes again (after a rotation) finds its filters again by name.
 */
public class FilterThumbPanel extends Fragment {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("FilterThumbPanel:filters")
                && FilterManager.getFilterGroupList() != null) {
            groupName = savedInstanceState.getString("FilterThumbPanel:group");
            mFilterList = new Vector();
            for (String name : savedInstanceState.getStringArrayList("FilterThumbPanel:filters")) {
                mFilterList.add(FilterManager.getFilter(name));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFilterList != null) {
            ArrayList<String> names = new ArrayList<String>();
            for (Object filter : mFilterList) {
                names.add(((BaseFilterDes) filter).getName());
            }
            outState.putString("FilterThumbPanel:group", groupName);
            outState.putStringArrayList("FilterThumbPanel:filters", names);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        CustomizeGridview grid = new CustomizeGridview(getActivity(), null);
        grid.setRowCount(4);
        grid.setColumnCount(4);
        grid.setAdapter(new FilterCellAdapter(this));
        return grid;
    }
}
