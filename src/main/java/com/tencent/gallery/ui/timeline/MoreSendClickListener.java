/*
 * Reports the clicked view with id goto_more_send_btn to the panel's current listener, if one is
 * set, without hiding the panel.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class MoreSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    MoreSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_more_send_btn);
        }

    }
}
