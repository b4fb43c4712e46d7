/*
 * Brings the playback controls back when the video surface is touched.
 */
package com.tencent.gallery.app.imp;

import android.view.MotionEvent;
import android.view.View;

class ControllerTouchListener implements View.OnTouchListener {
    final MoviePlayer player;
    ControllerTouchListener( MoviePlayer player ) {this.player=player;}
    @Override
    public boolean onTouch( View v , MotionEvent event ) {
        // A touch while the controls are already visible does nothing, but every touch is still
        // consumed by returning true.
        if (!player.controller.isShown()) {
            player.controller.show();
        }
        return true;
    }
}
