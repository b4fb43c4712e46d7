/*
 * Page-change listener that FilterGroupFragment sets on its page indicator. All three callbacks
 * are empty, so scrolling and selecting pages has no further effect here.
 */
package com.tencent.camera.filterLib;

import android.support.v4.view.ViewPager;

class FilterGroupPageListener implements ViewPager.OnPageChangeListener {
    final FilterGroupFragment fragment;

    FilterGroupPageListener(FilterGroupFragment filterGroupFragment) {
        this.fragment = filterGroupFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
