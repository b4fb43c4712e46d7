/*
 * Finishes a favorite update on the page handler: it clears and exits selection, ends the tracker
 * update begun in FavoriteTask, then refreshes the action bar and relays out and redraws the grid.
 */
package com.tencent.gallery.app.imp;

class RefreshRunnable2 implements Runnable {
    final FavoriteTask task;

    RefreshRunnable2(FavoriteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.actionListener.page.selectionManager.resetState();
        task.actionListener.page.selectionManager.exitSelectionMode();
        task.actionListener.page.selectionTracker.endUpdate();
        task.actionListener.page.updateActionBar();
        task.actionListener.page.gridView.requestLayout();
        task.actionListener.page.gridView.invalidate();
    }

}
