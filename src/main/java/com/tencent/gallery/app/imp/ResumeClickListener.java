/*
 * Resume button of the resume dialog, which holds the bookmark position in ms.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class ResumeClickListener implements DialogInterface.OnClickListener {
    final int position;
    final MoviePlayer player;
    
    ResumeClickListener( MoviePlayer player, int position ) {
        this.player=player;
        this.position=position;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The seek comes before the start, so playback begins at the bookmark instead of at zero.
        player.videoView.seekTo( position);
        player.startPlayback();
    }
}
