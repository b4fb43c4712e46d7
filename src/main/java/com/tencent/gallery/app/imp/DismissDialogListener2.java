/*
 * Dialog button handler that only dismisses the dialog it was clicked in; EncryptPollTask attaches
 * it as the negative button of its failure alert.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final EncryptPollTask pollTask;

    DismissDialogListener2(final EncryptPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
