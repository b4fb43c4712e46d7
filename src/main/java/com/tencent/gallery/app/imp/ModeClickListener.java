/*
 * Marks the mode view selected and schedules page.modeRunnable 50 ms later, first removing any
 * pending run so that rapid taps run it once.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
    final AlbumPage page;

    ModeClickListener(AlbumPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.gridView.invalidate();
        page.modeView.setSelected(true);
        page.mHandler.removeCallbacks(page.modeRunnable);
        page.mHandler.postDelayed(page.modeRunnable, 50);
    }

}
