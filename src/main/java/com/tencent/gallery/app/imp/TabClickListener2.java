/*
 * Selects the all tab, deselects the recent tab, and schedules page.tabRunnable 50 ms later, first
 * dropping any pending run so that repeated taps collapse into one.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
    final AlbumPage page;

    TabClickListener2(AlbumPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.gridView.invalidate();
        page.tabAllView.setSelected(true);
        page.tabRecentView.setSelected(false);

        page.mHandler.removeCallbacks(page.tabRunnable);
        page.mHandler.postDelayed(page.tabRunnable, 50);
    }
}
