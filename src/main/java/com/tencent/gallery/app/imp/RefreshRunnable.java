/*
 * Posted after loading finishes to refresh the selection count, the action bar buttons and the
 * grid.
 */
package com.tencent.gallery.app.imp;

class RefreshRunnable implements Runnable {
    final LoadingListener listener;

    RefreshRunnable(final LoadingListener loadingListener) {
        this.listener = loadingListener;
    }

    @Override
    public void run() {
        this.listener.page.updateSelectionUi();
    }
}
