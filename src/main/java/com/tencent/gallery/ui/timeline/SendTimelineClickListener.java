/*
 * Passes the clicked view and its button id to the panel's current listener, if any, without
 * hiding the panel.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class SendTimelineClickListener implements View.OnClickListener {
    final SharePanel panel;

    SendTimelineClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onButtonClick(view, R.id.goto_send_timeline_btn);
        }

    }
}
