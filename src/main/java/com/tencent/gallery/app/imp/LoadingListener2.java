/*
 * Mirrors data loading in GalleryController: starting sets loading-state flag 1 and starts the
 * loading view, and stopping finishes the view and clears the same flag, whatever the loaded
 * argument.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.app.LoadingListener;

class LoadingListener2 implements LoadingListener {

    final GalleryController owner;

    LoadingListener2(final GalleryController galleryController) {
        owner = galleryController;
    }

    @Override
    public void onStartLoading() {
        owner.setLoadingState(1);
        owner.loadingView.startLoading();
    }

    @Override
    public void onStopLoading(boolean loaded) {
        owner.loadingView.finishLoading();
        owner.clearLoadingState(1);
    }
}
