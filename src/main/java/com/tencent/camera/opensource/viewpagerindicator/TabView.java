/*
 * A text tab whose width is capped by the indicator's maxTabWidth; it also carries its page index,
 * which getIndex reads.
 */
package com.tencent.camera.opensource.viewpagerindicator;

import android.content.Context;
import android.widget.TextView;

import com.tencent.qqcamera.R;

class TabView extends TextView {
    final TabPageIndicator indicator;
    int mIndex;

    public TabView(TabPageIndicator indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxTabWidth = indicator.maxTabWidth;
        int measuredWidth = getMeasuredWidth();
        // A maxTabWidth of zero or less means no cap; otherwise a tab measured at 260 with a cap
        // of 200 is measured again at exactly 200, keeping its height spec.
        if (maxTabWidth > 0 && measuredWidth > maxTabWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    public int getIndex() {
        return mIndex;
    }
}
