/*
 * Hides the panel, then sends the same id as QwbSendClickListener to the panel's current listener,
 * if one is set.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class WxQwbSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    WxQwbSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.hide();
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_qwb_send_btn);
        }

    }
}
