/*
 * Registered by MoviePlayer on the application context in its constructor and unregistered in
 * onDestroy. Each ACTION_AUDIO_BECOMING_NOISY broadcast pauses the video if it is playing.
 */
package com.tencent.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 拔掉耳机线时的处理，只要视频在播放就暂停播放
 *
 */
class NoisyAudioReceiver extends BroadcastReceiver {
    final MoviePlayer player;
    
    NoisyAudioReceiver( MoviePlayer player ){this.player = player ;}
    /** 注册监听事件 */
    public void register(){
        final String action = android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY ;
        final IntentFilter filter = new IntentFilter(action);
        player.mContext.registerReceiver(this, filter);
    }
    
    /** 取消监听事件 */
    public void unregister(){
        player.mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive( Context context , Intent intent ) {
        // A video that is already paused is left alone, and pausing also switches the overlay to
        // its paused state.
        if( player.videoView.isPlaying() == true) {
            player.pausePlayback();
        }
    }

}
