/*
 * A plain ViewPager that adds only the constructor used when it is inflated from layout XML.
 */
package com.tencent.camera.filterLib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ThumbParentViewPager extends ViewPager {
    public ThumbParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
