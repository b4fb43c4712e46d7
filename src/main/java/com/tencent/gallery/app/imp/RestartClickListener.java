/*
 * Restart button of the resume dialog, which starts playback without seeking to the bookmark.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener {
    
    final MoviePlayer player;
    RestartClickListener( MoviePlayer player ){this.player = player;}
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            player.startPlayback();
        }
}
