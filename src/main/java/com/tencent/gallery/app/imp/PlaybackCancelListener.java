/*
 * Cancel listener of the resume/restart dialog, which sends the cancel to the player's finish
 * hook, where a subclass may close its activity.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

/** <pre>
 * 恢复播放/重新播放 对话框被取消时结束播放
 * </pre>
 * */
class PlaybackCancelListener implements DialogInterface.OnCancelListener {
    final MoviePlayer player;
    
    PlaybackCancelListener( MoviePlayer player ){this.player=player;}
    @Override
    public void onCancel(final DialogInterface dialog) {
        player.onPlaybackFinished();
    }
}
