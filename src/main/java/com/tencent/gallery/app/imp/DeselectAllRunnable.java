/*
 * Posted by the filter branch of the action bar listener. It clears the page's selection,
 * refreshes the selection UI, and forces the album grid to lay out and redraw.
 */
package com.tencent.gallery.app.imp;

class DeselectAllRunnable implements Runnable {
    final ActionBarClickListener listener;

    DeselectAllRunnable(final ActionBarClickListener actionBarClickListener) {
        this.listener = actionBarClickListener;
    }

    @Override
    public void run() {
        this.listener.page.selectionManager.resetState();
        this.listener.page.updateSelectionUi();
        this.listener.page.albumListView.requestLayout();
        this.listener.page.albumListView.invalidate();
    }
}
