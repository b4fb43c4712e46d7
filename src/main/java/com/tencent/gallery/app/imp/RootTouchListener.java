/*
 * Touch handler for the movie root view that shows hidden controls and consumes every touch.
 */
package com.tencent.gallery.app.imp;

import android.view.MotionEvent;
import android.view.View;

class RootTouchListener implements View.OnTouchListener {
    final MoviePlayer player;
    
    RootTouchListener( MoviePlayer player ) {this.player=player;}
    @Override
    public boolean onTouch( View v , MotionEvent event ) {
        if (!player.controller.isShown()) {
            player.controller.show();
        }
        return true;
    }
}
