/*
 * Posted by MoviePlayer with a 500 ms delay to make the video surface visible.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class ShowVideoRunnable implements Runnable {
    final MoviePlayer player;
    
    ShowVideoRunnable( MoviePlayer player ) {this.player=player;}
    @Override
    public void run() {
        player.videoView.setVisibility(View.VISIBLE);
    }
}
