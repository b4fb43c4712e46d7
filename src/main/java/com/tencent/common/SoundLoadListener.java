/*
 * Runs when a sample finishes loading: records the sample id under its resource id in the player's
 * cache, then plays it once at full volume.
 */
package com.tencent.common;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundPlayer player;
    final int resId;

    SoundLoadListener(SoundPlayer player, int id) {
        this.player = player;
        resId = id;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        player.soundIds.put(resId, sampleId);
        
        player.soundPool.play(sampleId, 1, 1, 0, 0, 1);
    }
}
