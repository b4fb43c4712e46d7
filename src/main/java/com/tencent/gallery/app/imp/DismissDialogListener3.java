/*
 * Closes the alert that the encryption poll task shows after giving up, once the user presses its
 * cancel button.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final EncryptPollTask2 retryTask;

    DismissDialogListener3(EncryptPollTask2 retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
