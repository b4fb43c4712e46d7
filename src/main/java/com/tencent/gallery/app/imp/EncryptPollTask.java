/*
 * Polls on the shared PhotoPage handler until the encryption helper reports that encryption is
 * running, then posts encryptStartTask. Between tries it reposts itself with a 3000 ms delay.
 * After too many tries it releases the loader and shows a failure alert. The poll counter lives on
 * the page, so this task and EncryptCancelListener share it, and each resets it to zero when a
 * polling sequence ends.
 */
package com.tencent.gallery.app.imp;

import android.app.AlertDialog;

import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.qqcamera.R;

class EncryptPollTask implements Runnable {

    final PhotoPage page;

    EncryptPollTask(final PhotoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.pollCount++;
        // The counter is incremented before this test, so the 16th run fails; with 3 s between
        // runs, that is about 45 s after the first run.
        if (page.pollCount > 15) {
            page.pollCount = 0;
            page.loader.release();
            page.dismissProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    page.host.getContext());
            builder.setNegativeButton(R.string.cancel,
                    new DismissDialogListener2(this));
            builder.setMessage(R.string.encrypt_connect_failed);
            builder.setTitle(R.string.encrypt_note_title);
            builder.create().show();
        } else {
            // The starting message is shown only while no encrypt request exists on the page, and
            // it is re-shown on each poll until one does.
            if (page.encryptRequest == null) {
                page.showMessage(R.string.encrypt_starting);
            }
            if (EncryptionHelper.getInstance(
                    page.host.activity.getApplicationContext())
                    .isEncrypting()) {
                page.pollCount = 0;
                page.dismissProgress();
                PhotoPage.mHandler.post(page.encryptStartTask);
            } else {
                PhotoPage.mHandler.postDelayed(page.encryptPollTask, 3000L);
            }
        }
    }

}
