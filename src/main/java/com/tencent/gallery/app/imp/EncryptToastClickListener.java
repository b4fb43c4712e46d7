/*
 * Tap handler on the encryption result toast. It hides the toast through the page reached via the
 * progress listener and its EncryptTask. It then tells the encryption helper that the notice has
 * been shown.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

import com.tencent.gallery.util.EncryptionHelper;

class EncryptToastClickListener implements View.OnClickListener {

    final EncryptProgressListener progressListener;

    EncryptToastClickListener(final EncryptProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onClick(View v) {
        progressListener.encryptTask.page.encryptToastView
                .setVisibility(View.GONE);
        EncryptionHelper.markNoticeShown(progressListener.encryptTask.page.host.activity
                .getApplicationContext());
    }

}
