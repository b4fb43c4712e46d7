/*
 * Deferred action for the second back button; when page.mHandler runs it, it calls the album
 * page's onBackPressed.
 */
package com.tencent.gallery.app.imp;

class SecondBackPressedRunnable implements Runnable {
    final ActionClickListener actionListener;

    SecondBackPressedRunnable(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void run() {
        actionListener.page.onBackPressed();
    }
}
