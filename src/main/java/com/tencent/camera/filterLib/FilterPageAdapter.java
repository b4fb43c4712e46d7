/*
 * Splits one group's filter list into pages of 16 filters and makes a thumbnail page fragment for
 * each slice through FilterThumbPanel.createPage. Every page carries the group name, which also
 * serves as each page's title.
 */
package com.tencent.camera.filterLib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.Vector;

public class FilterPageAdapter extends FragmentPagerAdapter {
    private static final String TAG = FilterPageAdapter.class.getSimpleName();
    private String groupName;
    private Vector mFilterList;

    public FilterPageAdapter(FragmentManager fragmentManager, Vector filterList, String groupName) {
        super(fragmentManager);
        this.groupName = groupName;
        this.mFilterList = filterList;
    }

    @Override
    public Fragment getItem(int index) {
        // Each call builds a new page from a fresh copy of that page's slice.
        return (this.mFilterList == null || index >= this.mFilterList.size()) ? null : FilterThumbPanel.createPage(this.groupName, getPageFilters(index));
    }

    @Override
    public int getCount() {
        if (this.mFilterList.isEmpty()) {
            return 0;
        }
        int size = this.mFilterList.size();
        if (size % 16 == 0) {
            // Example: 16 filters give 1 page, 17 give 2, and 32 give 2.
            return size / 16;
        }
        return (size / 16) + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so notifyDataSetChanged drops and rebuilds every page.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.groupName;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    private Vector getPageFilters(int pageIndex) {
        if (this.mFilterList == null || this.mFilterList.size() <= 0) {
            return null;
        }
        int beginIndex = pageIndex * 16;
        // The last page ends at the list size: with 20 filters, page 1 covers indices 16 to 19.
        int endIndex = this.mFilterList.size() >= (pageIndex + 1) * 16 ? (pageIndex + 1) * 16 : this.mFilterList.size();
        // The Vector constructor copies the subList, so the page holds its own list rather than a
        // view of the shared one.
        Vector currentFilters = new Vector(this.mFilterList.subList(beginIndex, endIndex));
        return currentFilters;
    }
}
