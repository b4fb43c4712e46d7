/*
 * Reports the clicked view and its button id to the panel's current listener, if one is set; the
 * panel is not hidden.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class QqSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    QqSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_qq_send_btn);
        }

    }
}
