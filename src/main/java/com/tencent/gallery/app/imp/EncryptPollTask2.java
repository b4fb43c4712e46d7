/*
 * Polls every three seconds on the page's handler until the encryption service connects, showing a
 * waiting dialog in the meantime. Once connected, it posts the start task again; after too many
 * tries, it shows a failure alert. Every exit resets the shared counter, so the next wait starts
 * from zero.
 */
package com.tencent.gallery.app.imp;

import android.app.AlertDialog;

import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.qqcamera.R;

class EncryptPollTask2 implements Runnable {

    final AlbumPage activity;

    EncryptPollTask2(AlbumPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.encryptWaitCount++;
        // Give up after 15 attempts and tell the user the service could not be reached
        if (this.activity.encryptWaitCount > 15) {
            this.activity.encryptWaitCount = 0;
            this.activity.selectionManager.exitSelectionMode();
            this.activity.dismissWaitingDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.pageState.getAndroidContext());
            builder.setNegativeButton(R.string.cancel, new DismissDialogListener3(this));
            builder.setMessage(R.string.encrypt_connect_failed);
            builder.setTitle(R.string.encrypt_note_title);
            builder.create().show();
            return;
        }
        if (this.activity.waitingDialog == null) {
            this.activity.showWaitingDialog();
        }
        if (EncryptionHelper.getInstance(this.activity.pageState.activity.getApplicationContext()).isServiceConnected()) {
            this.activity.encryptWaitCount = 0;
            this.activity.dismissWaitingDialog();
            this.activity.mHandler.post(this.activity.encryptStartRunnable);
            return;
        }
        this.activity.mHandler.postDelayed(this.activity.encryptWaitRunnable, 3000);
    }
}
