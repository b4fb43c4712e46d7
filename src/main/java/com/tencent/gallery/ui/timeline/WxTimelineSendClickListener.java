/*
 * Hides the share panel first, then passes the clicked view and its button id to the panel's
 * current listener, if one is set.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class WxTimelineSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    WxTimelineSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.hide();
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_wxtimeline_send_btn);
        }

    }
}
