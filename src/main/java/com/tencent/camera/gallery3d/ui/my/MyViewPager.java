/*
 * ViewPager whose swipe interception can be switched off through SwipeControl; swiping starts
 * enabled.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager implements SwipeControl {
    public boolean swipeEnabled;

    public MyViewPager(Context context) {
        super(context);
        this.swipeEnabled = true;
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipeEnabled = true;
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The parent is always consulted first so its own touch state stays current. Its answer is
        // then overridden when swiping is disabled.
        boolean intercepted = super.onInterceptTouchEvent(event);
        if (getCurrentItem() == 0) {
            ;
        }
        return intercepted && this.swipeEnabled;
    }
}
