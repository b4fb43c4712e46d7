/*
 * Delayed task from SlotContainer.startLoading that turns the container's loading indicator on
 * when it runs.
 */
package com.tencent.gallery.ui.timeline;

class ShowIndicatorRunnable implements Runnable {
    final SlotContainer scrollBarView;

    ShowIndicatorRunnable(SlotContainer container) {
        this.scrollBarView = container;
    }

    @Override
    public void run() {
        this.scrollBarView.showIndicator();
    }
}
