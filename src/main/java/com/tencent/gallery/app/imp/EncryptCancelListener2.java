/*
 * Stops the wait for the encryption service when the waiting dialog is cancelled: it resets the
 * shared attempt counter, drops any queued poll and closes the dialog.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class EncryptCancelListener2 implements DialogInterface.OnCancelListener {

    final AlbumPage activity;

    EncryptCancelListener2(AlbumPage activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.encryptWaitCount = 0;
        this.activity.mHandler.removeCallbacks(this.activity.encryptWaitRunnable);
        this.activity.dismissWaitingDialog();
    }
}
