/*
 * Forwards the clicked view and its own button id to the panel's current listener, if any; the
 * panel stays shown.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class SinaSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    SinaSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_sina_send_btn);
        }

    }
}
