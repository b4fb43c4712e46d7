/*
 * Posted work that smoothly scrolls the tab indicator so one tab is centred, then clears the
 * indicator's pendingCenter slot so another centring can be posted.
 */
package com.tencent.camera.opensource.viewpagerindicator;

import android.view.View;

class TabCenterRunnable implements Runnable {
    final TabPageIndicator tabIndicator;
    final View tabView;

    TabCenterRunnable(TabPageIndicator indicator, View view) {
        this.tabIndicator = indicator;
        this.tabView = view;
    }

    @Override
    public void run() {
        int width = tabIndicator.getWidth();
        // For example, an indicator width of 400, a tab left of 600 and a tab width of 100 give
        // 600 - 150 = 450.
        int coord = tabView.getLeft() - (width - tabView.getWidth()) / 2;
        tabIndicator.smoothScrollTo(coord, 0);
        tabIndicator.pendingCenter = null;
    }
}
