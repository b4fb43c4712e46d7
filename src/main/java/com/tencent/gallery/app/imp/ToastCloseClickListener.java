/*
 * Handles a tap on the encryption result toast: it hides the toast, then opens the encrypted album
 * using the application context.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

import com.tencent.gallery.util.EncryptionHelper;

class ToastCloseClickListener implements View.OnClickListener {

    final EncryptResultListener resultListener;

    ToastCloseClickListener(EncryptResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(View v) {
        this.resultListener.encryptTask.activity.encryptToastView.setVisibility(View.GONE);
        EncryptionHelper.openEncryptedAlbum(this.resultListener.encryptTask.activity.pageState.activity.getApplicationContext());
    }
}
