/*
 * Deferred back action that calls the album page's onBackPressed when page.mHandler runs it.
 */
package com.tencent.gallery.app.imp;

class BackPressedRunnable implements Runnable {
    final ActionClickListener actionListener;

    BackPressedRunnable(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void run() {
        actionListener.page.onBackPressed();
    }
}
