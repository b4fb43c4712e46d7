/*
 * Forwards a click to the panel's current listener with id goto_send_btn; nothing happens without
 * a listener, and the panel stays shown.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class SendClickListener implements View.OnClickListener {
    final SharePanel panel;

    SendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_send_btn);
        }

    }
}
