package com.tencent.camera.opensource.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrolling strip of page titles for a ViewPager: one TabView per page, the current page's tab
 * selected and scrolled to the middle; a tab click turns the pager to its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /** Widest a tab may measure; non-positive lets tabs keep their natural width. */
    int maxTabWidth;
    /** The centring run still waiting, so a new selection replaces it. */
    Runnable pendingCenter;

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private int selectedIndex;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Builds the tabs again from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TabView tab = new TabView(this, getContext());
            tab.mIndex = i;
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setFocusable(true);
            tab.setOnClickListener(this);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (selectedIndex >= count) {
            selectedIndex = Math.max(count - 1, 0);
        }
        selectTab(selectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        selectTab(item);
    }

    private void selectTab(int item) {
        selectedIndex = item;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            boolean selected = i == item;
            tab.setSelected(selected);
            if (selected) {
                centerTab(tab);
            }
        }
    }

    private void centerTab(View tab) {
        if (pendingCenter != null) {
            removeCallbacks(pendingCenter);
        }
        pendingCenter = new TabCenterRunnable(this, tab);
        post(pendingCenter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = tabLayout.getChildCount();
        // With more than one tab none may take more than half of the strip, so the next shows.
        maxTabWidth = count > 1 ? MeasureSpec.getSize(widthMeasureSpec) / 2 : -1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        setCurrentItem(((TabView) v).getIndex());
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
