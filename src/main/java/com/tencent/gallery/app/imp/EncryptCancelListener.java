/*
 * Stops encryption polling when the progress dialog is cancelled: it resets the page's poll
 * counter, removes any queued encryptPollTask from the shared handler and dismisses the progress.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class EncryptCancelListener implements DialogInterface.OnCancelListener {

    final PhotoPage page;

    EncryptCancelListener(final PhotoPage page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.pollCount = 0;
        PhotoPage.mHandler.removeCallbacks(page.encryptPollTask);
        page.dismissProgress();
    }

}
