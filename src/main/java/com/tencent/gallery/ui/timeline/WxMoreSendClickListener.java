/*
 * Hides the panel, then reports goto_more_send_btn, the same id MoreSendClickListener sends, to
 * the panel's current listener, if one is set.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class WxMoreSendClickListener implements View.OnClickListener {
    final SharePanel panel;

    WxMoreSendClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.hide();
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_more_send_btn);
        }

    }
}
