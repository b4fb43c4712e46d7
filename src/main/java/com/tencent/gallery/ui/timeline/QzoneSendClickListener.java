/*
 * Passes the clicked view and its button id to the panel's current listener when one is set,
 * without hiding the panel.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class QzoneSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    QzoneSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_qzone_send_btn);
        }

    }
}
