package com.tencent.gallery.app.imp;

/**
 * Resets and redraws the album page once a selection action has finished.
 */
class RefreshLayoutTask implements Runnable {

    final SelectionActionListener parent;

    RefreshLayoutTask(SelectionActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.host.actionListener.page.selectionManager.resetState();
        // The selection is cleared before the reload, so the refreshed views show nothing as
        // selected; ending the delete's tracker update reloads the page.
        this.parent.host.actionListener.page.selectionTracker.endUpdate();
        this.parent.host.actionListener.page.refreshViews();
        this.parent.host.actionListener.page.contentView.requestLayout();
        this.parent.host.actionListener.page.contentView.invalidate();
    }
}
