/*
 * Reports the clicked view and its button id to the panel's current listener, if one is set,
 * leaving the panel shown.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class QwbSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    QwbSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_qwb_send_btn);
        }

    }
}
