/*
 * Connects data-loader progress to the select-mode page. Loading start sets pause flag 1 and puts
 * the grid into its loading state. Loading end hides the indicator, posts a selection UI refresh
 * and clears flag 1.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.app.LoadingStateListener;

class LoadingListener implements LoadingStateListener {
    final SelectModeAlbumPage page;

    LoadingListener(final SelectModeAlbumPage selectModeAlbumPage) {
        this.page = selectModeAlbumPage;
    }

    @Override
    public void onLoadingFinished(final boolean loadingFailed) {
        this.page.albumListView.hideIndicator();
        this.page.mHandler.post(new RefreshRunnable(this));
        // Clearing flag 1 runs the empty/non-empty check once no other flag is set.
        this.page.clearLoadFlag(1);
    }

    @Override
    public void onLoadingStarted() {
        this.page.setLoadFlag(1);
        this.page.albumListView.startLoading();
    }
}
