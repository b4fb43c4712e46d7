/*
 * After a stream starts, checks every 250 ms and switches the overlay from loading to playing once
 * the video plays.
 */
package com.tencent.gallery.app.imp;

class PlaybackCheckRunnable implements Runnable {
    final MoviePlayer player;
    
    PlaybackCheckRunnable( MoviePlayer player ) {this.player=player;}
    @Override
    public void run() {
        if (player.videoView.isPlaying()== true) {
            player.controller.showPlaying();
        } else {
            // Posts itself again until the video plays, and clearing mHandler in onPause or
            // onError ends the chain.
            player.mHandler.postDelayed(player.playbackChecker, 250);
        }
    }
}
