/*
 * Hides the encryption result toast four seconds after the result listener shows it; it does
 * nothing when the toast is missing or a tap has already hidden it.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class ToastHideTask implements Runnable {

    final EncryptResultListener resultListener;

    ToastHideTask(EncryptResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        if (this.resultListener.encryptTask.activity.encryptToastView != null && this.resultListener.encryptTask.activity.encryptToastView.getVisibility() == View.VISIBLE) {
            this.resultListener.encryptTask.activity.encryptToastView.setVisibility(View.GONE);
        }
    }
}
