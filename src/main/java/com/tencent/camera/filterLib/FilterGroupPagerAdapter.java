/*
 * Pages through the filter groups and makes a new FilterGroupFragment for each one. reloadGroups
 * reads the manager's group list and rebuilds the id and name lists from it; the constructor calls
 * it once. getItemPosition tells the pager that existing pages keep their positions, so a reload
 * alone does not replace fragments that already exist.
 */
package com.tencent.camera.filterLib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valtetor.filter.FilterManager;
import com.valtetor.filter.FilterManager.FilterGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class FilterGroupPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = FilterGroupPagerAdapter.class.getSimpleName();
    private ArrayList groupIds = new ArrayList();
    private ArrayList groupNames = new ArrayList();
    private Vector groups;

    public FilterGroupPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        reloadGroups();
    }

    public void reloadGroups() {
        this.groupIds.clear();
        this.groupNames.clear();
        this.groups = FilterManager.getFilterGroupList();
        Iterator iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            FilterGroup filterGroup = (FilterGroup) iterator.next();
            // Null entries add no id and no name, so getCount counts only the non-null groups.
            if (filterGroup != null) {
                this.groupIds.add(String.valueOf(filterGroup.mGroupId));
                this.groupNames.add(filterGroup.mName);
            }
        }
    }

    @Override
    public Fragment getItem(int index) {
        // Returns null for an index past the end of the id list; otherwise returns a new fragment
        // for the group at that index.
        return (this.groupIds == null || index >= this.groupIds.size()) ? null : FilterGroupFragment.newInstance((FilterGroup) this.groups.get(index));
    }

    @Override
    public int getCount() {
        return this.groupIds.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is POSITION_UNCHANGED: after notifyDataSetChanged, existing group fragments stay
        // where they are and are not recreated.
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are the group names in upper case, converted with the default locale.
        return ((String) this.groupNames.get(position)).toUpperCase();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
