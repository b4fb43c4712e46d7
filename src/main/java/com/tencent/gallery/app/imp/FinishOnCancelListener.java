/*
 * Finishes the gallery activity whenever the dialog it is attached to is cancelled.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final Gallery gallery;

    FinishOnCancelListener(final Gallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        gallery.finish();
    }
}
